/*
 * Loads one page of MessageModel items of a given type through ApiClient.requestMessageList for
 * code 1051 and hands the list to a MessageListCallback with loadType and successMessage. After
 * the request, an async task is passed with apiCode to resultHandler.sendResult; otherwise load
 * runs at once on the calling thread.
 */
package com.obladex.net.request;

import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.callback.MessageListCallback;
import com.obladex.model.MessageModel;

import java.util.List;

/**
 * 消息列表异步任务
 */
public class MessageListTask extends BaseTask {
	
	int apiCode;
	int type;
	int page;
	int pageSize;
	private MessageListCallback loader;
	
	/**
	 * Only the callback receives this; the request gets type, page and pageSize.
	 */
	int loadType;
	
	private List<MessageModel> messages;
	
	/**
	 * page comes before pageSize here, the same order requestMessageList receives them, so
	 * swapping the two ints still compiles.
	 */
	public MessageListTask(boolean async, int requestCode, int type, int page,
			int pageSize,
			MessageListCallback loader, int loadType) {
		this.apiCode = requestCode;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
		this.loader = loader;
		this.async = async;
		this.loadType = loadType;
	}

	public void load() {
		loader.getJsonData(apiCode, loadType, messages, successMessage);
	}

	@Override
	public void run() {
		switch (apiCode) {
		case 1051:
			messages = ApiClient.requestMessageList(type, page, pageSize, this);
			if (async) {
				AppContext.getInstance().taskManager.resultHandler.sendResult(apiCode, this);
			} else {
				load();
			}
			break;

		}
	}

}

/*
 * Sends a keyword search with paging and sort options and reports the raw reply held in the
 * inherited responseData. The constructor only stores its arguments. run() does the request and
 * then delivers at once or through the app-wide result handler.
 */
package com.obladex.net.request;

import com.obladex.callback.SearchCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Searches shows by keyword in city cityId for code 1071 and reports through a SearchCallback.
 */
public class PassengerInfoTask extends BaseTask {
    /**
     * page and pageSize are kept as Strings and sent as given, with no parsing or range check.
     */
    String keyword, cityId, page, pageSize, sort;
    private SearchCallback listener;
    /**
     * This requestCode hides the inherited one, which stays unassigned.
     */
    int requestCode;


    public PassengerInfoTask(boolean async, int requestCode, SearchCallback listener,String keyword,String cityId,String page,String pageSize,String sort) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.keyword = keyword;
        this.cityId = cityId;
        this.page = page;
        this.pageSize = pageSize;
        this.sort = sort;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1071:
                responseData = ApiClient.searchProjects(keyword, cityId, page, pageSize,sort,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}

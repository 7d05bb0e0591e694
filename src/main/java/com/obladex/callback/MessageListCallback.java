package com.obladex.callback;

import com.obladex.model.MessageModel;

import java.util.List;

/**
 * total is passed apart from messages and can differ from their size.
 */
public abstract class MessageListCallback extends BaseCallback {
    public abstract void getJsonData(int id, int total, List<MessageModel> messages, String status);
}

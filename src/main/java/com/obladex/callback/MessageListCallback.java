package com.obladex.callback;

import com.obladex.model.MessageModel;

import java.util.List;

/**
 * loadType is the caller's load type, handed back with the messages.
 */
public abstract class MessageListCallback extends BaseCallback {
    public abstract void getJsonData(int requestCode, int loadType, List<MessageModel> messages, String status);
}

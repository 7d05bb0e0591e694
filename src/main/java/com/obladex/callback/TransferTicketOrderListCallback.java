package com.obladex.callback;

import com.obladex.model.TransferTicketOrderModel;

import java.util.List;

/**
 * total is passed apart from models and can differ from their size.
 */
public abstract class TransferTicketOrderListCallback extends BaseCallback {
    public abstract void getJsonData(int id, int total, List<TransferTicketOrderModel> models, String status);
}

package com.obladex.callback;

import com.obladex.model.TransferTicketOrderModel;

import java.util.List;

/**
 * loadType is the caller's load type, handed back with the models.
 */
public abstract class TransferTicketOrderListCallback extends BaseCallback {
    public abstract void getJsonData(int requestCode, int loadType, List<TransferTicketOrderModel> models, String status);
}

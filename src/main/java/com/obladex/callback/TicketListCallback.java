package com.obladex.callback;

import com.obladex.model.TicketModel;

import java.util.List;

/**
 * Paged: the load type is passed alongside each TicketModel list.
 */
public abstract class TicketListCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, int loadType, List<TicketModel> data, String message);
}

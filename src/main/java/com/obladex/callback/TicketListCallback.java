package com.obladex.callback;

import com.obladex.model.TicketModel;

import java.util.List;

/**
 * Paged: the page number is passed alongside each TicketModel list.
 */
public abstract class TicketListCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, int page, List<TicketModel> data, String message);
}

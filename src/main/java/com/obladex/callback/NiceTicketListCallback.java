/*
 * Callback contract delivering a NiceTicketModel list with its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.result.NiceTicketModel;

import java.util.List;

public abstract class NiceTicketListCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, List<NiceTicketModel> data, String message);
}

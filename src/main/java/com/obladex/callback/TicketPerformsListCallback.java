/*
 * Callback contract delivering a TicketPerformsModel list together with its request code and a
 * message.
 */
package com.obladex.callback;

import com.obladex.model.TicketPerformsModel;

import java.util.List;

public abstract class TicketPerformsListCallback extends JsonCallback {

    public abstract void getJsonData(int requestCode, List<TicketPerformsModel> data, String message);

}

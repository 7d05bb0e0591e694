/*
 * Subclasses implement getJsonData to take an id, one TicketModel and a status string.
 */
package com.obladex.callback;

import com.obladex.model.TicketModel;

public abstract class TicketCallback extends BaseCallback {
    public abstract void getJsonData(int id, TicketModel ticket, String status);
}

/*
 * Subclasses implement getJsonData to take an id, one TurnTicketModel and a status string.
 */
package com.obladex.callback;

import com.obladex.model.TurnTicketModel;

public abstract class TurnTicketCallback extends BaseCallback{
    public abstract void getJsonData(int id, TurnTicketModel ticket, String status);
}

/*
 * Subclasses implement getJsonData to take an id, one ShakeTicketModel and a status string.
 */
package com.obladex.callback;

import com.obladex.model.result.ShakeTicketModel;

public abstract class ShakeTicketCallback extends BaseCallback {
    public abstract void getJsonData(int id, ShakeTicketModel ticket, String status);
}

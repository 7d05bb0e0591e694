/*
 * Its parameters mirror TurnTicketCallback, but as a separate type it selects its own send
 * overload.
 */
package com.obladex.callback;

import com.obladex.model.TurnTicketModel;

public abstract class TurnTicketDetailCallback extends BaseCallback {
    public abstract void getJsonData(int id, TurnTicketModel model, String status);
}

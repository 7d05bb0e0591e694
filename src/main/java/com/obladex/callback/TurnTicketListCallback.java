package com.obladex.callback;

import com.obladex.model.TurnTicketModel;

import java.util.List;

/**
 * total is passed apart from models and can differ from their size.
 */
public abstract class TurnTicketListCallback extends BaseCallback {
    public abstract void getJsonData(int id, int total, List<TurnTicketModel> models, String status);
}

package com.obladex.callback;

import com.obladex.model.TurnTicketModel;

import java.util.List;

/**
 * loadType is the caller's load type, handed back with the models.
 */
public abstract class TurnTicketListCallback extends BaseCallback {
    public abstract void getJsonData(int requestCode, int loadType, List<TurnTicketModel> models, String status);
}

package com.obladex.net.request;

import com.obladex.callback.NiceTicketListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.result.NiceTicketModel;

import java.util.List;

/**
 * Fetches a page of NiceTicketModel items for code 1401. Its own requestCode field drives both the switch and
 * the callback; the inherited one is not set.
 */
public class NiceTicketListTask extends BaseTask{
    int requestCode,pageNo,pageSize;
    List<NiceTicketModel> tickets;
    NiceTicketListCallback listener;

    public NiceTicketListTask(int requestCode,NiceTicketListCallback listener,int pageNo,int pageSize,boolean async){
        this.requestCode=requestCode;
        this.listener=listener;
        this.pageNo=pageNo;
        this.pageSize=pageSize;
        this.async=async;
    }

    public void deliver(){
        listener.getJsonData(requestCode,tickets,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1401:
                // tickets is assigned before the queue or deliver() step, because deliver() reads
                // the field.
                tickets = ApiClient.getNiceTicketList(pageNo, pageSize, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}

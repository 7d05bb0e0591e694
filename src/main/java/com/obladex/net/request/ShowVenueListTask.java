package com.obladex.net.request;

import com.obladex.callback.ShowVenueListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ShowVenueModel;

import java.util.List;

/**
 * Loads one page of venues for a city under code 1004 and reports through ShowVenueListCallback.
 */
public class ShowVenueListTask extends BaseTask{
    private ShowVenueListCallback listener;
    private List<ShowVenueModel> venues;
    int cityId,pageNo,pageSize;

    public ShowVenueListTask(int requestCode,int cityId,int pageNo,boolean async,ShowVenueListCallback listener,int pageSize){
        this.requestCode=requestCode;
        this.listener=listener;
        this.async=async;
        this.cityId=cityId;
        this.pageNo=pageNo;
        this.pageSize=pageSize;
    }

    public void deliver() {
        // pageSize only goes to the callback; the server call gets cityId and pageNo.
        listener.getJsonData(requestCode,pageSize,venues,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1004:
                venues=ApiClient.getShowVenueList(cityId,pageNo,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode,this);
                else
                    deliver();
                break;
        }
    }
}

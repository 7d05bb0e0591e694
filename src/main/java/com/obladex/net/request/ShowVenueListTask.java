/*
 * Fetches one page of show venues for code 1004 and returns the list, together with the caller's
 * loadType, through a ShowVenueListCallback. Delivery happens at once, or through the app-wide
 * result handler when async is set.
 */
package com.obladex.net.request;

import com.obladex.callback.ShowVenueListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.ShowVenueModel;

import java.util.List;

public class ShowVenueListTask extends BaseTask{
    private ShowVenueListCallback listener;
    private List<ShowVenueModel> venues;
    int pageSize,pageNo,loadType;

    /**
     * pageSize comes before pageNo here and in the ApiClient call, so these two ints must keep
     * this order.
     */
    public ShowVenueListTask(int requestCode,int pageSize,int pageNo,boolean async,ShowVenueListCallback listener,int loadType){
        this.requestCode=requestCode;
        this.listener=listener;
        this.async=async;
        this.pageSize=pageSize;
        this.pageNo=pageNo;
        this.loadType=loadType;
    }

    public void deliver() {
        // loadType only goes to the callback; the server call gets pageSize and pageNo.
        listener.getJsonData(requestCode,loadType,venues,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode){
            // Any other code leaves venues null and never reaches the listener.
            case 1004:
                venues=ApiClient.getShowVenueList(pageSize,pageNo,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode,this);
                else
                    deliver();
                break;
        }
    }
}

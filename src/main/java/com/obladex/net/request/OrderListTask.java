package com.obladex.net.request;

import com.obladex.callback.OrderListCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderListTask extends BaseTask {
    private OrderListCallback listener;
    /**
     * Starts as an empty list, so deliver() before run() hands over no orders; run() replaces it
     * with the server's result.
     */
    List<OrderModel> orders=new ArrayList<OrderModel>();
    int requestCode,pageSize,pageNo,orderType,loadType;

    public OrderListTask(boolean async,int requestCode,int pageSize,int pageNo,int orderType,OrderListCallback listener,int loadType){
        this.async=async;
        this.requestCode=requestCode;
        this.pageNo=pageNo;
        this.pageSize=pageSize;
        this.orderType=orderType;
        this.listener=listener;
        this.loadType=loadType;
    }

    public void deliver() {
        // loadType is not sent to the server; it only travels back to the callback.
        listener.getJsonData(requestCode,loadType,orders,responseData);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1032:
                // Arguments go as orderType, pageNo, pageSize here, while the constructor takes
                // pageSize before pageNo.
                orders=ApiClient.getOrderList(orderType,pageNo,pageSize,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode,this);
                else
                    deliver();
                break;
        }
    }
}

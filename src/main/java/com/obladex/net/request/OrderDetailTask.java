/*
 * Loads one order by its string id for code 1035 and returns it as an OrderModel through an
 * OrderDetailCallback. Delivery goes through the app-wide result handler when async is set, or
 * happens directly otherwise.
 */
package com.obladex.net.request;

import com.obladex.callback.OrderDetailCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.OrderModel;

public class OrderDetailTask extends BaseTask{
    String orderId;
    int requestCode;
    OrderModel order;
    private OrderDetailCallback listener;

    public OrderDetailTask(boolean async,int requestCode,String orderId,OrderDetailCallback listener){
        this.requestCode=requestCode;
        this.orderId=orderId;
        this.listener=listener;
        this.async=async;
    }

    public void deliver() {
        // The third argument is the inherited responseData, not successMessage as in most tasks
        // here.
        listener.getJsonData(requestCode,order,responseData);
    }

    @Override
    public void run() {
        switch (requestCode){
            case 1035:
                order=ApiClient.getOrderDetail(orderId,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }
    }
}

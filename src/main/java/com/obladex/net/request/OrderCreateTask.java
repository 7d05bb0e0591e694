/*
 * Serves two separate requests: submitting an order by id (code 1040) and looking up creation
 * results by phone number (code 1551). Each constructor fills only the fields and listener that
 * its own branch reads, so the constructor chosen must match the request code. Results go to
 * deliverOrder() or deliverCreateList() directly, or to the app-wide result handler when async is
 * set.
 */
package com.obladex.net.request;

import com.obladex.callback.CreateOrderListCallback;
import com.obladex.callback.OrderDetailCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;
import com.obladex.model.OrderModel;
import com.obladex.model.result.CreateOrderModel;

import java.util.List;

public class OrderCreateTask extends BaseTask {
    private OrderDetailCallback listener;
    private CreateOrderListCallback queryListener;
    /**
     * Both the switch and delivery use this field; the inherited requestCode is not set here.
     */
    int requestCode21;
    Long orderId;
    OrderModel order;
    List<CreateOrderModel> createResults;
    String token,phoneNumber;
    /**
     * Sets listener for the 1040 branch. queryListener stays null, so deliverCreateList() must not
     * run on a task built this way.
     */
    public OrderCreateTask(boolean async,int requestCode21,Long orderId,String token,OrderDetailCallback listener){
        this.requestCode21=requestCode21;
        this.orderId = orderId;
        this.listener=listener;
        this.async=async;
        this.token=token;
    }

    public OrderCreateTask(boolean async,int requestCode21,String phoneNumber,String token,CreateOrderListCallback queryListener){
        this.requestCode21=requestCode21;
        this.phoneNumber=phoneNumber;
        this.queryListener=queryListener;
        this.async=async;
        this.token=token;
    }

    public void deliverOrder(){
        listener.getJsonData(requestCode21,order,successMessage);
    }

    public void deliverCreateList(){
        queryListener.getJsonData(requestCode21,createResults,successMessage);
    }

    @Override
    public void run() {
        switch (requestCode21) {
            case 1040:
                order = ApiClient.submitOrder(orderId,token,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode21, this);
                else
                    deliverOrder();
                break;
            case 1551:
                createResults = ApiClient.queryCreateOrder(phoneNumber,this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode21,this);
                else
                    deliverCreateList();
        }
    }
}

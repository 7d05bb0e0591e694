package com.obladex.net.request;

import com.obladex.callback.StatusCallback;
import com.obladex.net.api.ApiClient;
import com.obladex.net.api.AppContext;

/**
 * Queries a city by name and id for code 1027 and reports the reply text through a StatusCallback.
 */
public class CityQueryTask extends BaseTask {
    int requestCode, cityId;
    String cityName;
    private StatusCallback listener;

    public CityQueryTask(boolean async, int requestCode, StatusCallback listener, String cityName, int cityId) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.cityName = cityName;
        this.cityId = cityId;
        this.async = async;
    }

    public void deliver() {
        listener.getJsonData(requestCode, responseData, successMessage);
    }

    @Override
    public void run() {
        switch (requestCode) {
            case 1027:
                // Both cityName and cityId are sent unchecked, so a null name or zero id passes
                // through unchanged.
                responseData = ApiClient.queryCity(cityName, cityId, this);
                if (async)
                    AppContext.getInstance().taskManager.resultHandler.sendResult(requestCode, this);
                else
                    deliver();
                break;
        }

    }
}

/*
 * Callback contract that RegionDataTask calls with fetched RegionData and a message.
 */
package com.obladex.callback;

import com.example.selseat.model.RegionData;

public abstract class RegionDataCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, RegionData data, String message);
}

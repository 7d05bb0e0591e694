/*
 * Callback contract that RegionSeatInfoTask calls with fetched RegionSeatInfo and a message.
 */
package com.obladex.callback;

import com.example.selseat.model.RegionSeatInfo;

public abstract class RegionSeatInfoCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, RegionSeatInfo data, String message);
}

/*
 * Callback contract that SeatStateListTask calls with the fetched SeatState list and a message.
 */
package com.obladex.callback;

import com.example.selseat.model.SeatState;

import java.util.List;

public abstract class SeatStateListCallback extends JsonCallback {
    public abstract void getJsonData(int requestCode, List<SeatState> data, String message);
}

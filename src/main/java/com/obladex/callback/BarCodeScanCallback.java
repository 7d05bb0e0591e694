/*
 * Abstract JsonCallback that hands back a scan model, the scanned barcode string and a status
 * message.
 */
package com.obladex.callback;

import com.obladex.model.BarCodeScanModel;

public abstract class BarCodeScanCallback extends JsonCallback {

	public abstract void getJsonData(int type, BarCodeScanModel data,String barcode, String statusMsg);
}

/*
 * Callback contract delivering one AddressModel result, its request code and a message.
 */
package com.obladex.callback;

import com.obladex.model.AddressModel;

public abstract class AddressCallback extends JsonCallback{
    public abstract void onAddressData(int requestCode, AddressModel data, String message);
}

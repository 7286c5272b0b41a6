/*
 * Stand-in for the OAID supplier (not shipped in the SDK jar), which MdidOaidProvider loads by
 * name: it answers the id of this device at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdk {

    public MdidSdk(boolean logEnabled) {
    }

    /**
     * Hands the ids to the listener and answers 0, success.
     */
    public int InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier());
        return 0;
    }
}

/*
 * Stand-in for the OAID supplier (not shipped in the SDK jar), which MdidOaidProvider loads by
 * name: it answers the id of this device at once.
 */
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

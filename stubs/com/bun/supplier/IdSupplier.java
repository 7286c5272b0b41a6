/*
 * Stand-in for the OAID supplier (not shipped in the SDK jar), which MdidOaidProvider loads by
 * name: it answers the id of this device at once.
 */
package com.bun.supplier;

import java.util.UUID;

/**
 * The device's advertising ids, made once per process as a device would keep them.
 */
public class IdSupplier {
    private static final String OAID = UUID.randomUUID().toString();
    private static final String VAID = UUID.randomUUID().toString();
    private static final String AAID = UUID.randomUUID().toString();

    public String getOAID() {
        return OAID;
    }

    public String getVAID() {
        return VAID;
    }

    public String getAAID() {
        return AAID;
    }
}

/*
 * Checked exception carrying the reason an APK block lookup failed.
 */
package com.dc.sdk.utils.walle;

/**
 * The APK has no APK Signing Block.
 */
class SignatureNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    SignatureNotFoundException(String message) {
        super(message);
    }
}

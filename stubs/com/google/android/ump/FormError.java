// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump): a consent error.
package com.google.android.ump;

/**
 * No getErrorCode, which the SDK's error also has.
 */
public class FormError {

    private final String message;

    FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stand-in for Fast Android Networking's error (see AndroidNetworking): a failed connection or an
 * HTTP error answer.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}

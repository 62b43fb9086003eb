/*
 * Receives a request's outcome: the response object, or a state code.
 */
package com.dordavex.rh.http;

public interface ApiRequestListener {
    void onSuccess(Object response);

    void onFail(int onStateCode);
}

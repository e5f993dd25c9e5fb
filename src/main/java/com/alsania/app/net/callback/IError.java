/*
 * Receives either an HTTP status or the server's envelope code, plus a message.
 */
package com.alsania.app.net.callback;

public interface IError {
    void onError(String code, String msg);
}

/*
 * Receives the unparsed body text of a successful request.
 */
package com.alsania.app.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}

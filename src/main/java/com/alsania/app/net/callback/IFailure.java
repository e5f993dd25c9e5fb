/*
 * Notified when a call ends without any HTTP response, cancelled calls included.
 */
package com.alsania.app.net.callback;

public interface IFailure {
    void onFailure();
}

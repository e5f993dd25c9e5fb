/*
 * Brackets a request; RequestCallbacks calls only onRequestEnd, after each reply or failure.
 */
package com.alsania.app.net.callback;

public interface IRequest {
    void onRequestStart();

    void onRequestEnd();
}

package com.alsania.app.weight.wheelview;

/**
 * Receives the text the user confirmed in a select dialog.
 */
public interface SelectInterface {
    void selectedResult(String result);
}

/*
 * Callback that reports a success flag together with a string payload.
 */
package com.cyvidor.xycworkfile.AD;

public interface OnBasicListener {

    void result(boolean isSuccess, String parms);

}

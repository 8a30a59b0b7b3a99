/*
 * Wraps android.util.Log with a tag taken from the owning class's simple name. Each method
 * forwards the message at its own level, but only while isTesting is true. Both tag and message
 * get a leading space.
 */
package com.raldarix.suave.globals;

import android.util.Log;

public class MyLog {

    Class cls;

    public MyLog(Class cls) {
        this.cls = cls;
    }

    /**
     * A single gate for all five methods; when it is false, they log nothing.
     */
    Boolean isTesting = true;

    public void d(String msg) {

        if (isTesting) {
            Log.d(" " + cls.getSimpleName(), " " + msg);
        }
    }

    public void e(String msg) {
        if (isTesting) {
            Log.e(" " + cls.getSimpleName(), " " + msg);
        }
    }

    public void i(String msg) {
        if (isTesting) {
            Log.i(" " + cls.getSimpleName(), " " + msg);
        }
    }

    public void w(String msg) {
        if (isTesting) {
            Log.w(" " + cls.getSimpleName(), " " + msg);
        }
    }

    public void v(String msg) {
        if (isTesting) {
            Log.v(" " + cls.getSimpleName(), " " + msg);
        }
    }
}

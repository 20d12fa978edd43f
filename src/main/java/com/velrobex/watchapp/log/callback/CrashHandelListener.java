package com.velrobex.watchapp.log.callback;

/**
 * Told after an uncaught exception has been handled (and written, in debug).
 */
public interface CrashHandelListener {
    void onHanclCallBack();
}

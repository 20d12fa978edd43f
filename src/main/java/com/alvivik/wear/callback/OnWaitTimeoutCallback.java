package com.alvivik.wear.callback;

import com.alvivik.wear.core.QueueEnty;

/**
 * A queued request whose reply did not come in time.
 */
public interface OnWaitTimeoutCallback {

    void onWaitTimeout(long id, QueueEnty enty);
}

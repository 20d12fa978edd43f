/*
 * Channels a chunk can target; LEOutputStreamBuffer maps each to a proxy write method.
 */
package com.android.mt.watch.io.write;

public enum MTChangID {
    CH_2AE0, CH_2AE1, CH_2AE3, CH_2AE4
}

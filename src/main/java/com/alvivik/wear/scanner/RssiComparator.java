/*
 * Sorts devices strongest first: RSSI -40 precedes -70 since -70 - (-40) is negative.
 */
package com.alvivik.wear.scanner;

import com.alvivik.wear.model.WearDevice;

import java.util.Comparator;

/**
 * 信号排序 幅度
 */
public class RssiComparator<T extends WearDevice> implements Comparator<T> {
    @Override
    public int compare(T o1, T o2) {
        return (o2.getRssi() - o1.getRssi());
    }
}

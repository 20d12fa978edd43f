/*
 * Response body that adds one int dataset field to the fields of BaseBody.
 */
package com.android.mt.watch.history.bean;

public class HistoryResBody extends BaseBody {

    private int dataset;

    public int getDataset() {
        return dataset;
    }

    public void setDataset(int dataset) {
        this.dataset = dataset;
    }
}

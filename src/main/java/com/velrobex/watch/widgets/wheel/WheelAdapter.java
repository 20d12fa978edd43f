package com.velrobex.watch.widgets.wheel;

/**
 * Maps a wheel position to the text it shows and back. Subclasses that know their size report
 * it through getSize/getMinIndex/getMaxIndex so the wheel can take its range from them.
 */
public abstract class WheelAdapter {

    private WheelPicker picker;

    void attach(WheelPicker picker) {
        this.picker = picker;
    }

    public abstract String getValue(int position);

    public abstract int getPosition(String value);

    public abstract String getTextWithMaximumLength();

    /** -1 when the adapter does not know its size. */
    public int getSize() {
        return -1;
    }

    public int getMinIndex() {
        return 0;
    }

    public int getMaxIndex() {
        return getSize() - 1;
    }

    public void notifyDataSetChanged() {
        if (picker != null) {
            picker.onDataSetChanged();
        }
    }
}

package com.velrobex.watch.widgets.wheel;

public interface OnValueChangeListener {
    void onValueChange(WheelPicker picker, String oldVal, String newVal, int position);
}

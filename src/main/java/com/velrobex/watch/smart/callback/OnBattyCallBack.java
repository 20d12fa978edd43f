/*
 * Single-method listener that receives an int level; IWearClient registers and removes these.
 */
package com.velrobex.watch.smart.callback;

public interface OnBattyCallBack {
    void onBatty(int level);
}

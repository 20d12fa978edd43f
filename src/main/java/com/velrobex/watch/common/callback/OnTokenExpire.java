/*
 * Single-method listener that receives an error text when a token is lost.
 */
package com.velrobex.watch.common.callback;

public interface OnTokenExpire {
    void onTokenLose(String error);
}

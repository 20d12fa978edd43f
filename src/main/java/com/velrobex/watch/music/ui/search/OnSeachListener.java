package com.velrobex.watch.music.ui.search;

/**
 * Events of the search bar: a query to run, or the field cleared.
 */
public interface OnSeachListener {
    void onSearch(CharSequence charSequence);

    void onClear();
}

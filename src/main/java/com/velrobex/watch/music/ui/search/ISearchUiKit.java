package com.velrobex.watch.music.ui.search;

/**
 * A screen with a search bar, which hands the bar's events to the registered listener.
 */
public interface ISearchUiKit {
    void setOnSearchListener(OnSeachListener listener);
}

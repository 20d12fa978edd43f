package lib.base.app.ui.widget.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.velrobex.watchapp.ui.widgets.toolbar.SearchView;

/**
 * Focuses the search field and opens the keyboard for it.
 */
public class ShowKeyboardRunnable implements Runnable {

    public final SearchView searchView;

    public ShowKeyboardRunnable(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        searchView.setEditEnabled(true);
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchView.editText, InputMethodManager.SHOW_IMPLICIT);
    }
}

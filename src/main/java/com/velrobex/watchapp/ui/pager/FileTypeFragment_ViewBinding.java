/*
 * Looks up the music source page's toolbar and its two option rows in the inflated view and
 * assigns them to the fragment, then nulls them on unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class FileTypeFragment_ViewBinding implements Unbinder {
    public FileTypeFragment target;

    public FileTypeFragment_ViewBinding(FileTypeFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        // The id musci_opt is bound to mWatchOpt. Renaming either side in the layout or the
        // fragment breaks this lookup at bind time.
        target.mWatchOpt = Utils.findRequiredViewAsType(source, R.id.musci_opt, "field 'mWatchOpt'", OptionItemView.class);
        target.mLocalOpt = Utils.findRequiredViewAsType(source, R.id.local_opt, "field 'mLocalOpt'", OptionItemView.class);
    }

    @Override
    public void unbind() {
        FileTypeFragment target = this.target;
        // A second unbind throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mWatchOpt = null;
        target.mLocalOpt = null;
    }
}

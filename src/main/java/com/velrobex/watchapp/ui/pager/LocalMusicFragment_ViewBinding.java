/*
 * Butter Knife binding for LocalMusicFragment: the constructor finds each bound view in the
 * inflated source view and stores it in the matching fragment field, and unbind clears those same
 * fields. The fragment reference kept here is what marks the binding as still live.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class LocalMusicFragment_ViewBinding implements Unbinder {
    public LocalMusicFragment fragment;

    /**
     * findRequiredViewAsType throws if an id is missing or its view is not of the given class, and
     * puts the quoted field description in that error, so the source view must contain all eight
     * views.
     */
    public LocalMusicFragment_ViewBinding(LocalMusicFragment fragment, View source) {
        this.fragment = fragment;
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        fragment.progressLayout = Utils.findRequiredViewAsType(source, R.id.mp3progress_layout, "field 'progressLayout'", LinearLayout.class);
        fragment.mProgreesBar = Utils.findRequiredViewAsType(source, R.id.mp3_progress, "field 'mProgreesBar'", ProgressBar.class);
        fragment.mProgresTv = Utils.findRequiredViewAsType(source, R.id.mp3_notic_prog, "field 'mProgresTv'", MediumBoldTextView.class);
        fragment.mp3NameTv = Utils.findRequiredViewAsType(source, R.id.mp3_name_tv, "field 'mp3NameTv'", MediumBoldTextView.class);
        fragment.cancelBtn = Utils.findRequiredViewAsType(source, R.id.mp3_cancelbtn, "field 'cancelBtn'", MediumBoldTextView.class);
        fragment.mSwipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'mSwipLayout'", SwipeRefreshLayout.class);
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListView'", RecyclerView.class);
    }

    /**
     * Clearing this.fragment first makes a second unbind throw instead of running again; each view
     * field is then nulled so the fragment keeps no references to the destroyed views.
     */
    @Override
    public void unbind() {
        LocalMusicFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.toolbar = null;
        fragment.progressLayout = null;
        fragment.mProgreesBar = null;
        fragment.mProgresTv = null;
        fragment.mp3NameTv = null;
        fragment.cancelBtn = null;
        fragment.mSwipLayout = null;
        fragment.mListView = null;
    }
}

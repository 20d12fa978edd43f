/*
 * Wraps a subclass layout under a shared top bar that holds two ViewStubs. onCreateView fills the
 * loading stub with a loading view and the content stub with getLayoutResId(), hiding the content
 * at first. Butter Knife binds against contentView only, so bound ids must be in the subclass
 * layout. initView, however, receives the outer top-bar view. The listener setters skip the call
 * if toolbar has not been set yet.
 */
package com.velrobex.watchapp.ui.pager.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

/**
 * 适配 loadinglayout
 */
public abstract class MTProgressFragment extends BaseFragment {

    public ToolBarLayout toolbar;
    public View contentView;//content
    public View loadingView;//loading.


    public abstract int getLayoutResId();
    public abstract void initView(View view, Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View toolbarView = inflater.inflate(R.layout.fragment_top_bar, container, false);

        // Assigned only in onCreateView, so it is null before then; the two setters below check
        // for that.
        toolbar = toolbarView.findViewById(R.id.mttoolbar);

        ViewStub loadStub = toolbarView.findViewById(R.id.loadingViewStub);
        ViewStub contentStub = toolbarView.findViewById(R.id.contentViewStub);

            loadStub.setLayoutResource(R.layout.view_loading_view);
            loadingView = loadStub.inflate();
            TextView tv_msg = loadingView.findViewById(R.id.msg_tv);

            contentStub.setLayoutResource(getLayoutResId());
            contentView = contentStub.inflate();
            // Content starts hidden while the loading view shows, and nothing in this class makes
            // it visible.
            contentView.setVisibility(View.GONE);

            ButterKnife.bind(this, contentView);
            // initView gets toolbarView, not contentView, so it can reach both the toolbar and the
            // content.
            initView(toolbarView, savedInstanceState);

        return toolbarView;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setLeftClickListener(listener);
        }
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setRightClickListener(listener);
        }
    }

}

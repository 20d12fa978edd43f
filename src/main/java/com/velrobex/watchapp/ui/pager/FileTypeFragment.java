/*
 * Music source chooser page hosted by LocalFileActivity, with one option for music on the watch
 * and one for local music. Each option asks the host activity to show the matching fragment. The
 * back arrow hands control to the activity's back handling.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.velrobex.watchapp.ui.LocalFileActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class FileTypeFragment extends MTBaseFragment {

    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R.id.musci_opt)
    public OptionItemView mWatchOpt;

    @BindView(R.id.local_opt)
    public OptionItemView mLocalOpt;

    /**
     * Set in onAttach. The click listeners read it only when clicked, after the fragment is
     * attached.
     */
    public LocalFileActivity activity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_file_select;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.home_bar_music);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the activity can pop this
                // fragment or close according to its own back handling.
                getActivity().onBackPressed();
            }
        });

        mWatchOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is created on every click, so no state carries over between
                // visits.
                activity.showFragment(new WatchMusicFragment());
            }
        });

        mLocalOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showFragment(new LocalMusicFragment());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a LocalFileActivity. Any other host fails here with a
        // ClassCastException.
        activity = (LocalFileActivity) context;
    }
}

/*
 * Builds a row of four equal-width mode tabs, with the random, single-cycle, full-loop and normal
 * icons in that order, and keeps the chosen tab selected. Each tab takes its index as its id when
 * it is added. A click goes through clickItem to checkTab, which reselects the children and, when
 * asked, reports the new and previous index to the OnPlayModeListener. setCurrentItem selects a
 * tab with or without that report, and the selected index survives view state saves through
 * SavedState.
 */
package com.velrobex.watch.music.wigets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velrobex.watch.music.R;

/**
 * 播放模式控制器
 */
public class PlayModeVIew extends LinearLayout {
    /**
     * Shared by every tab added through addTab; weight 1 gives each tab an equal share of the
     * layout's space.
     */
    private LayoutParams tabParams;  //item参数
    /**
     * Index of the selected tab; it starts at 0, matching the tab addTab selects first, and it is
     * the value onSaveInstanceState stores.
     */
    private int mCurrentPosition;
    private OnPlayModeListener onPlayModeListener;
    /**
     * Both colors are read at the start of initView and handed to each tab in addTab, so they must
     * be set before the first tab is added.
     */
    private int defualColor;
    private int selectColor;

    public PlayModeVIew(Context context) {
        super(context);
        initView(context);
    }

    public PlayModeVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayModeVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化控制器
     *
     * @param context
     */
    private void initView(Context context) {
        defualColor = getResources().getColor(R.color.play_mode_defaul);
        selectColor = getResources().getColor(R.color.play_mode_selet);
        tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.weight = 1;
        tabParams.gravity = Gravity.CENTER;
        // The same dimension pads all four sides.
        int pading = context.getResources().getDimensionPixelSize(R.dimen.mode_space);
        setPadding(pading, pading, pading, pading);
        MusicModeTab randMode = new MusicModeTab(context);
        randMode.setImageIcon(R.drawable.ic_random);

        MusicModeTab cycleOnMode = new MusicModeTab(context);
        cycleOnMode.setImageIcon(R.drawable.ic_music_cycle_1);

        MusicModeTab allLoopMode = new MusicModeTab(context);
        allLoopMode.setImageIcon(R.drawable.ic_music_cycle);

        MusicModeTab normalMode = new MusicModeTab(context);
        normalMode.setImageIcon(R.drawable.ic_normal);
        // The order of these calls fixes tab ids 0 to 3, which MusicPlayVIew matches against
        // PlayMode ordinals.
        addTab(randMode);
        addTab(cycleOnMode);
        addTab(allLoopMode);
        addTab(normalMode);
    }

    /**
     * 添加一个TAB item
     *
     * @param view
     */
    public void addTab(MusicModeTab view) {
        // The id is the child count before adding, so tabs are numbered 0, 1, 2, ... in insertion
        // order, and only id 0 starts selected.
        int tabId = getChildCount();
        view.setTabId(tabId);
        view.setSelected(tabId == 0);
        view.setClickable(true);
        view.setDefualColor(defualColor);
        view.setSeletColor(selectColor);
        view.setGravity(Gravity.CENTER);
        addView(view, tabParams);
        view.setOnClickListener(clickItem);
    }

    /**
     * 点击事件
     */
    private OnClickListener clickItem = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MusicModeTab tabItemView = (MusicModeTab) v;
            int tabId = tabItemView.getTabId();
            // Clicks by the user always notify the listener.
            checkTab(tabId, true);
        }
    };

    /**
     * 设置选中的item
     *
     * @param postion
     * @param isNotify
     */
    private void checkTab(int postion, boolean isNotify) {
        // Every child is visited, so the old selection is cleared with no need to know which tab
        // held it.
        int len = getChildCount();
        for (int i = 0; i < len; i++) {
            //设置当前选中状态
            getChildAt(i).setSelected(i == postion);
        }
        // The old index is kept before it is overwritten so the listener gets both; moving from
        // tab 0 to tab 2 calls onMode(2, 0).
        int previous = mCurrentPosition;
        mCurrentPosition = postion;
        // The silent path still updates the selection and mCurrentPosition.
        if (!isNotify) {
            return;
        }
        if (onPlayModeListener == null) {
            return;
        }
        //监听选中
        if (onPlayModeListener != null) {
            onPlayModeListener.onMode(postion, previous);
        }
    }

    /**
     * 设置当前item
     *
     * @param index    选中的下标
     * @param isNotify 是否需要事件监听
     */
    public void setCurrentItem(int index, boolean isNotify) {
        // A negative index is ignored.
        if (index >= 0 && index <= getChildCount()) {
            checkTab(index, isNotify);
        }
    }



    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable supParcelable = super.onSaveInstanceState();
        PlayModeVIew.SavedState ss = new PlayModeVIew.SavedState(supParcelable, mCurrentPosition);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        PlayModeVIew.SavedState ss = (PlayModeVIew.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Only a saved index that differs from the current one reselects tabs and notifies the
        // listener, so a listener is told about the restored mode.
        if (mCurrentPosition != ss.position) {
            getChildAt(mCurrentPosition).setSelected(false);
            getChildAt(ss.position).setSelected(true);
            checkTab(ss.position, true);
        }
        mCurrentPosition = ss.position;
    }

    public void setOnPlayModeListener(OnPlayModeListener onPlayModeListener) {
        this.onPlayModeListener = onPlayModeListener;
    }

    public interface OnPlayModeListener {
        void onMode(int postion, int previous);
    }

    /**
     * Carries the selected index with the parent state; writeToParcel and the Parcel constructor
     * must write and read the int in the same order, after the superclass data.
     */
    static class SavedState extends View.BaseSavedState {
        private int position;

        public SavedState(Parcel source) {
            super(source);
            position = source.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Used by Parcel to rebuild SavedState instances from their written form.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

package com.velrobex.watchapp.ui.pager.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velrobex.watchapp.ui.MTBaseActivity;

/**
 * viewpager2 增加懒加载
 */
public abstract class ViewPager2Fragment extends MTBaseFragment {
    public Bundle savedState;
    public boolean isViewCreated = false;
    public boolean isVisibleFlag = false;
    public boolean needsLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MTBaseActivity) {
            MTBaseActivity activity = (MTBaseActivity) context;
        }
    }

    /**
     * The bundle is kept so it can later be handed to loadData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag is set when the view is built and cleared in onDestroyView().
        isVisibleFlag = true;
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, contentView);
        initView(contentView, savedInstanceState);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isViewCreated = true;
        // onLazyLoad runs on every onResume call, whatever the flags. loadData runs at most once until
        // onDestroyView() sets needsLoad again.
        boolean tip = isAdded() && isVisibleFlag && isViewCreated;
        onLazyLoad();
        if (tip) {
            if (needsLoad) {
                loadData(savedState);
                needsLoad = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isVisibleFlag = false;
        //需要加载
        needsLoad = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isViewCreated = false;
        // onLazyLoad also runs here, with isViewCreated already false, so an override can tell
        // this call from the one in onResume.
        onLazyLoad();
    }

    /**
     * 懒加载
     */
    public void onLazyLoad() {
    }

    public void loadData(Bundle savedInstanceState) {

    }


    /**
     * 初始化界面
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }
}

package com.velrobex.watchapp.ui.pager.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 增加懒加载功能
 */
public abstract class ViewPagerFragment extends BaseFragment {

    public boolean isViewCreated = false;
    public boolean isVisibleFlag = false;//是否可见
    public boolean needsLoad = true;

    //定义界面布局
    public abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, contentView);
        initView(contentView, savedInstanceState);

        isViewCreated = true;
        if (isVisibleFlag && needsLoad) {
            loadData();
            needsLoad = false;
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Resetting all three flags makes the first visible setUserVisibleHint call after the view is rebuilt load
        // again.
        super.onDestroyView();
        //需要加载
        needsLoad = true;
        isViewCreated = false;
        isVisibleFlag = false;
    }

    /**
     * Data loads only when the view exists, the page is visible and needsLoad is set. A setUserVisibleHint(true)
     * that arrives before onCreateView is recorded, and onCreateView loads then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisibleFlag = isVisibleToUser;
        //视图未创建时不加载
        if (!isViewCreated) {
            return;
        }
        //加载数据
        if (isVisibleToUser) {
            if (needsLoad) {
                loadData();
                needsLoad = false;
            }
        }
    }


    public void loadData() {

    }

    /**
     * 初始化界面
     */
    public void initView(View view, Bundle savedInstanceState) {

    }
}

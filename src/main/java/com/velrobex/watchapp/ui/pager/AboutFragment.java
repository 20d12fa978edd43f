/*
 * Shows the app's About screen: the installed version name and three rows for policy, software and
 * user agreement. Each row's click goes to a listener class that gets this fragment, and
 * openWebPage is a static helper that opens a WebItem in WebActivity.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.WebActivity;
import com.velrobex.watchapp.ui.model.WebItem;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.common.ui.listener.AgreementClickListener;
import app.watch.common.ui.listener.PolicyClickListener;
import app.watch.common.ui.listener.SoftwareClickListener;

public class AboutFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.version_tv)
    public TextView mVersionTv;

    @BindView(R2.id.item_policy)
    public OptionItemView mItemPolicy;

    @BindView(R2.id.item_software)
    public OptionItemView mItemSoftware;

    @BindView(R2.id.item_usagree)
    public OptionItemView mItemAgreee;

    public WebItem webItem = new WebItem();

    @Override
    public int getLayoutResId() {
        return R.layout.about_fragment;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        toolbar.setTitleText(R.string.mine_about_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        // Back simply finishes the hosting activity; no confirmation is asked for.
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Looks up this app's own package with flags 0. If the lookup throws
        // NameNotFoundException, version stays "" and the format string gets an empty value.
        String showVersion = getResources().getString(R.string.app_version);
        Context context = getContext();
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersionTv.setText(String.format(showVersion, version));
        mItemPolicy.setOnClickListener(new PolicyClickListener(this));
        mItemSoftware.setOnClickListener(new SoftwareClickListener(this));
        mItemAgreee.setOnClickListener(new AgreementClickListener(this));
    }

    /**
     * Static, taking the fragment explicitly; passes the fixed value 2 under "web" and the item
     * under "webdata" to WebActivity.
     */
    public static void openWebPage(AboutFragment aboutFragment, WebItem  webItem){
        Intent intent = new Intent(aboutFragment.getActivity(), WebActivity.class);
        intent.putExtra("web", 2);
        intent.putExtra("webdata",webItem );
        aboutFragment.startActivity(intent);
    }
}

/*
 * Lists the account's third-party login bindings and lets the user bind or unbind each one. On
 * create it shows a loading indicator and fetches the binding list from the server, then merges
 * the reply into the items the list view already holds. Tapping an item not flagged as usable runs
 * the share SDK's authorization and sends the returned openid to the server to bind it. Tapping a
 * flagged item asks for confirmation and then unbinds it. A successful bind or unbind fetches the
 * list again so the flags are refreshed.
 */
package com.velrobex.watch.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.third.api.ShareType;
import com.android.third.sharesdk.OnThirdResultBack;
import com.android.third.sharesdk.ShareSdk;
import com.android.third.sharesdk.ThirdParams;
import com.android.third.sharesdk.model.ItemBond;
import com.android.third.view.ThirdListSelectView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.ThirdModle;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.List;

@Route(path = "/login/binthird")
public class ThirdListActivity extends BasicMineActivity {

    /**
     * Holds the item list that formatModel updates in place, so the list view is both the source
     * and the target of each refresh.
     */
    private ThirdListSelectView thirdListView;
    /**
     * At most one unbind confirmation is kept; each tap on a bound item replaces it.
     */
    private MessageDialog dialog;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_third_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thirdListView = findViewById(R.id.thirdlistview);
        showTextIconBack();
        setTitleText(getString(R.string.third_title_text));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Either callback of getThirdList dismisses this indicator.
        showLoading(getString(R.string.loading_text));
        getThirdList();
        thirdListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                ItemBond itemBond = (ItemBond) baseQuickAdapter.getItem(i);
                // The usable flag picks the action: false starts authorization and binding, true
                // offers unbinding for the same login type.
                if (!itemBond.isIseable()) {
                    showThirdAuth(itemBond.getLogintype());
                } else {
                    showUnbondDialog(itemBond.getLogintype());
                }
            }
        });
    }

    /**
     * Called on create and again after each successful bind or unbind; a failed fetch only hides
     * the loading indicator and leaves the list as it was.
     */
    private void getThirdList() {
        NineSDK.login().getThirdBondList(new OnRequestCallBack<List<ThirdModle>>() {

            @Override
            public void onSuccess(List<ThirdModle> thirdModles) {
                dismissLoading();
                thirdListView.setThirdItems(formatModel(thirdModles));
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                dismissLoading();
            }
        });
    }

    private void showThirdAuth(final int logintype) {
        showLoading(getString(R.string.bind_third_loadinging));
        // ShareType.matchType turns the item's integer login type into the type the share SDK
        // expects.
        ShareSdk.doAuthorThird(ShareType.matchType(logintype), new OnThirdResultBack() {
            @Override
            public void onComplete(ThirdParams thirdParams) {
                // The loading indicator stays up here; onBondThird dismisses it when the bind
                // request finishes.
                onBondThird(logintype, thirdParams.getOpenid());
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                dismissLoading();
                // 1003: the third-party client app is not installed
                if (1003 == code) {
                    // The formatted message has the throwable's message inserted into the
                    // uninstall text.
                    String message = String.format(getString(R.string.login_third_uninstall), throwable.getMessage());
                    FToast.show(ThirdListActivity.this, com.velrobex.watch.widgets.R.drawable.ic_white_warn, message);
                } else {
                    FToast.show(ThirdListActivity.this, com.velrobex.watch.widgets.R.drawable.ic_white_warn, getString(R.string.login_third_failed));
                }
            }
        });
    }

    private void onBondThird(int type, String openId) {
        ThirdModle thirdModle = new ThirdModle();
        thirdModle.setLogintype(type);
        thirdModle.setOpenid(openId);
        NineSDK.login().onBondThird(thirdModle, new OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                showToast(com.velrobex.watch.widgets.R.drawable.ic_success_tick, getString(R.string.bind_suc));
                // Refetching flips the tapped item's flag, so the next tap on it offers unbinding.
                getThirdList();
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                dismissLoading();
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, throwable.getMessage());
            }
        });
    }

    private void showUnbondDialog(final int type) {
        // Any earlier dialog is dismissed before a new one is built, so two confirmations never
        // stack.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new MessageDialog(this);
        dialog.setTitleText(getString(R.string.unbind_notice_text));
        dialog.setOnCancelListener((dialogInterface, i) -> dialogInterface.dismiss());
        dialog.setOnConfirmListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            onUnBondThird(type);
        });
        dialog.show();
    }

    private void onUnBondThird(int type) {
        showLoading(getString(R.string.unbind_third_loadinging));
        // The cancel call takes the login type as a string, so type 3 is sent as "3".
        NineSDK.login().cancelBondThird(type + "", new OnRequestCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                showToast(com.velrobex.watch.widgets.R.drawable.ic_success_tick, getString(R.string.unbind_success));
                getThirdList();
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, throwable.getMessage());
                dismissLoading();
            }
        });
    }

    /**
     * For each existing item, copies the usable flag from the first model with the same login
     * type. Items without a match keep their previous flag, and models without a matching item are
     * ignored. Example: items of types 1, 2 and 3 with models [type 2, usable true] leave 1 and 3
     * unchanged and set 2 to true. A null models list returns null.
     */
    private List<ItemBond> formatModel(List<ThirdModle> models) {
        if (models == null) {
            return null;
        }
        List<ItemBond> list = thirdListView.getThirdItems();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < models.size(); j++) {
                if (list.get(i).getLogintype() == models.get(j).getLogintype()) {
                    ItemBond itemBond = list.get(i);
                    itemBond.setIseable(models.get(j).isIseable());
                    list.set(i, itemBond);
                    break;
                }
            }
        }
        return list;
    }

}

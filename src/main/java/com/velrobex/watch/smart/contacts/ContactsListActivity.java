/*
 * Manages the contact list held on the server and sends it to the watch. On start it fetches the
 * server list, shows any locally cached list saved by an earlier add, and offers to upload it.
 * Adds, edits and deletes each post the whole list through postContactsList, which clears the
 * cache on success and offers a retry on failure. New contacts are entered in a bottom sheet,
 * filled by hand or from the system contact picker, and the sheet's slide animates the list behind
 * it. Back closes the sheet first; otherwise, with a connected watch that is not a W3 watch, it
 * syncs the list to the watch before finishing.
 */
package com.velrobex.watch.smart.contacts;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.contacts.model.ContactsModel;
import com.velrobex.contacts.ui.ContactsWindow;
import com.velrobex.contacts.widgets.HBottomSheetBehavior;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.ui.model.ItemGroup;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.contacts.CacheModel;
import com.bralelio.net.model.contacts.ContactsParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;

import java.util.List;

@Route(path = "/watch/ContactsListActivity")
public class ContactsListActivity extends BasicActivity implements AddEditContactsView.OnDialogListener, OnRequestCallBack<List<ContactsParams>>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The limit checked in showMenuPopu: at 20 or more contacts, neither add option opens.
     */
    public final static int MAX_LIST = 20;

    private ListContactsView contactsView;
    private AddEditContactsView editContactsView;
    private ImmersionBar immersionBar;
    private HBottomSheetBehavior sheetBehavior;
    private WatchContacts watchContacts;
    private RequestTask task;
    private String failTitle;
    private String failMsg;
    private String cacheTitle;
    private String cacheMsg;
    private String cacheNo;
    private String nobtn;
    private String okbtn;
    private String cacheOk;
    private ContactsCache contactsCache;
    /**
     * Package-private so the ARouter injector can set it from the "item" extra.
     */
    ItemGroup item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = initStatusBar().keyboardEnable(true);
        immersionBar.init();
        setContentView(R.layout.activity_contacts_list);
        contactsView = findViewById(R.id.contact_list);
        editContactsView = findViewById(R.id.addcontacts_view);
        ARouter.getInstance().inject(this);

        watchContacts = new WatchContacts();
        failTitle = getString(R.string.contacts_syn_fail_t);
        failMsg = getString(R.string.contacts_syn_fail_m);
        cacheTitle = getString(R.string.contacts_no_savetitle);
        cacheMsg = getString(R.string.contacts_no_savemsg);
        cacheNo = getString(R.string.contacts_no_saveno);
        nobtn = getString(R.string.contacts_syn_btnok);
        okbtn = getString(R.string.contacts_syn_btnno);
        cacheOk = getString(R.string.contacts_no_saveok);
        sheetBehavior = HBottomSheetBehavior.from(findViewById(R.id.addcontacts_view));
        // The sheet starts collapsed, the same state hidSheetView sets.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        contactsView.setOnBackListener(view -> onBackPressed());
        contactsView.setOnRefreshListener(this);
        // If this fetch succeeds, setDataList replaces whatever list is showing, including the
        // cached list set further down.
        onRefresh();
        sheetBehavior.addBottomSheetCallback(new HBottomSheetBehavior.BottomSheetCallback() {
            // Expanded is what showSheetView sets, and it switches the status bar to light text;
            // collapsed switches it back to dark.
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    immersionBar.statusBarDarkFont(false).init();
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    immersionBar.statusBarDarkFont(true).init();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // For example, at offset 0.3 the list alpha becomes 0.6 (0.3 is raised to the 0.6
                // floor), and the form alpha is 1 - 0.3 = 0.7, above its 0.5 floor.
                float alpha = Math.abs(slideOffset);
                alpha = (alpha <= 0.6f) ? 0.60f : alpha;
                contactsView.setAlpha(alpha);

                float addAlpha = 1.0f - slideOffset;
                addAlpha = (addAlpha <= 0.5f) ? 0.50f : addAlpha;
                editContactsView.setAlpha(addAlpha);


                // At offset 0 the list sits 45dp lower, is 7% narrower and has 30dp top corners.
                // At offset 1 all three shifts are zero. At offset 0.5 it is 22.5dp lower, has
                // scaleX 0.965 and a 15dp radius.
                float screenHeidth = dpTopx(45);
                float translateY = (screenHeidth * (1.0f - slideOffset));


                contactsView.setTranslationY(translateY);

                float scaleOffset = (1.0f - slideOffset);
                contactsView.setScaleX(1.0f - (0.07f * scaleOffset));

                float topRadius = dpTopx(30);
                topRadius = topRadius * (1 - slideOffset);
                contactsView.setTopRadius(topRadius);
            }
        });

        contactsCache = new ContactsCache(getApplicationContext());
        CacheModel cache = contactsCache.getCache();
        // A stored list was saved by an add whose post has not succeeded since. The sync icon
        // marks it, and the dialog offers to upload it.
        if (null != cache.getParams()) {
            contactsView.setDatas(cache.getParams());
            contactsView.setShowSyncIcon(true);
            showCacheDialog(cache.getParams());
        }


        editContactsView.setOnDialogListener(this);
        // This offers the list currently shown, so later changes are included.
        contactsView.setOnSyncListener(v -> showCacheDialog(contactsView.getDatas()));
        contactsView.setOnAddListener(view -> showMenuPopu(view));
        contactsView.setOnItemClickListener(((adapter, view, position) -> {
            ContactsModel model = (ContactsModel) adapter.getItem(position);
            // Opened with request code 2011. The edit screen answers 2012 for a delete or 2013 for
            // an update, both handled in onActivityResult.
            FRouter.build("/watch/EditContactsActivity")
                    .withSerializable("model", model)
                    .navigation(this, 2011);
        }));
        editContactsView.setCancelClickListener(v -> hidSheetView());
        // The new contact is appended to the list from contactsView and cached before posting, so
        // it survives a failed upload. The sheet closes whether the post succeeds or fails.
        editContactsView.setOnAddNewListener(params -> {
            List<ContactsParams> list = contactsView.getDatas();
            list.add(params);
            contactsCache.onSaveCache(list, false);
            postContactsList(list, new OnRequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    hidSheetView();
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    hidSheetView();
                }
            });
        });
    }

    private void showMenuPopu(View view) {
        ContactsWindow contactsWindow = new ContactsWindow(this);
        contactsWindow.setOnItemClickListener((pw, position) -> {
            pw.dismiss();
            List<ContactsParams> datas = contactsView.getDatas();
            // Checked after the popup is dismissed, so at the limit the menu just closes with no
            // message.
            if (datas.size() >= MAX_LIST) {
                return;
            }
            if (position == 0) {
                // Position 0 picks from the system contacts, with the result handled under code
                // 240. Position 1 opens the emptied sheet for manual entry.
                FRouter.build("/watch/ContactssysActivity").navigation(ContactsListActivity.this,240);
            } else if (position == 1) {
                showSheetView();
            }
        });
        contactsWindow.show(view);
    }

    @Override
    public void onRefresh() {
        contactsView.setRefreshing(true);
        // Kept so finish can cancel it; each refresh overwrites the reference.
        task = NineSDK.contacts().getContactsList(this);
    }

    @Override
    public void onSuccess(List<ContactsParams> list) {
        setDataList(list);
    }

    @Override
    public void onFailed(int code, Throwable e) {
        contactsView.setRefreshing(false);
        FToast.showWarn(this, getString(R.string.loading_dial));
    }

    private void setDataList(List<ContactsParams> list) {
        contactsView.setRefreshing(false);
        contactsView.setDatas(list);
    }


    private void postContactsList(List<ContactsParams> serverList, OnRequestCallBack callBack) {
        // On success, the server's returned list becomes the displayed list and the cache is
        // cleared. On failure, the sync icon turns on and the dialog's confirm reposts the same
        // list with the same callback. The callback's onFailed has already run by then, so it may
        // later get onSuccess as well.
        showLoading(getString(R.string.contacts_syncing)).show();
        NineSDK.contacts().postContacts(serverList, new OnRequestCallBack<List<ContactsParams>>() {
            @Override
            public void onSuccess(List<ContactsParams> list) {
                contactsCache.clearCache();
                dismissLoading();
                setDataList(list);
                contactsView.setShowSyncIcon(false);
                if (null != callBack) {
                    callBack.onSuccess(list);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                dismissLoading();
                contactsView.setShowSyncIcon(true);
                showMessageDialog(failTitle, failMsg)
                        .setIcon(R.drawable.ic_ct_close)
                        .setCancelText(nobtn)
                        .setConfirmText(okbtn)
                        .setOnBackOutside(false)
                        .setOnConfirmListener((dialog, which) -> {
                            dialog.dismiss();
                            postContactsList(serverList, callBack);
                        }).show();
                if (null != callBack) {
                    callBack.onFailed(code, e);
                }
            }
        });
    }

    /**
     * Both outcomes show a toast and close the screen; this is the last step of the back-press
     * path.
     */
    private void onSyncToWatch(List<ContactsParams> datas) {
        showLoading(getString(R.string.loading_sync_ing)).show();
        watchContacts.postWatchContacts(datas, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                FToast.showSuccess(ContactsListActivity.this, getString(R.string.loading_syn_success));
                finish();
            }

            @Override
            public void onLeFailure(int code, String cause) {
                dismissLoading();
                FToast.showWarn(ContactsListActivity.this, getString(R.string.loading_syn_fail));
                finish();
            }
        });
    }

    /**
     * Cancel discards the cached list and hides the sync icon. Confirm uploads the given list with
     * no further callback.
     */
    private void showCacheDialog(List<ContactsParams> params) {
        showMessageDialog(cacheTitle, cacheMsg)
                .setOnBackOutside(false)
                .setCancelText(cacheNo)
                .setConfirmText(cacheOk)
                .setOnCancelListener((dialog, which) -> {
                    dialog.dismiss();
                    contactsCache.clearCache();
                    contactsView.setShowSyncIcon(false);
                })
                .setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    postContactsList(params, null);
                }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick from the system contacts opens the sheet first, which clears the form unless it
        // is already expanded, and only then fills it. Filling first would have the values wiped.
        if (requestCode == 240 && resultCode == 241) {
            showSheetView();
            ContactsModel model = (ContactsModel) data.getSerializableExtra("model");
            editContactsView.setParamsValue(model);
            return;
        }
        //删除通讯录
        if (requestCode == 2011 && resultCode == 2012) {
            ContactsModel model = (ContactsModel) data.getSerializableExtra("model");
            // The list returned after removal is posted as the new full list.
            List<ContactsParams> list = contactsView.removeItem(model);
            postContactsList(list, null);
            return;
        }
        //修改
        if (requestCode == 2011 && resultCode == 2013) {
            ContactsParams model = (ContactsParams) data.getSerializableExtra("model");
            // The list returned by the update is posted as the new full list, as for a delete.
            List<ContactsParams> list = contactsView.upPositionItem(model);
            postContactsList(list, null);
        }
    }

    @Override
    public void onBackPressed() {
        // hidSheetView returns the prior state. If expanded or settling, this press only
        // closes the sheet.
        int state = hidSheetView();
        if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_SETTLING) {
            return;
        }

        // With no connected watch, back simply leaves without a watch sync.
        if (!WearManager.wz().isConnected()) {
            finish();
            return;
        }

        // W3 watches also skip the watch sync.
        if (WearManager.isW3Watch()) {
            finish();
            return;
        }

        onSyncToWatch(contactsView.getDatas());
    }

    /**
     * Returns the previous state. If the sheet is already expanded, the form is not cleared and
     * typed input stays.
     */
    private int showSheetView() {
        int state = sheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            return state;
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        editContactsView.clearValues();
        return state;
    }

    private int hidSheetView() {
        int state = sheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            return state;
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        editContactsView.clearValues();
        return state;
    }

    private int dpTopx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 45dp at density 2.75 gives (int)(123.75 + 0.5) = 124.
        return (int) (dp * scale + 0.5f);
    }


    @Override
    public void onShowDilaog(String... args) {
        // Needs at least two args, message then button text, as AddEditContactsView sends them.
        // The body is empty, and the single button only dismisses.
        showMessageDialog(args[0], "")
                .setConfirmText(args[1])
                .setMode(MessageDialog.SINGLE)
                .setOnConfirmListener((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any pending list fetch on every finish path, including the ones from
        // onSyncToWatch and the permission-free back press.
        if (null != task) {
            task.cancel();
            task = null;
        }


    }
}

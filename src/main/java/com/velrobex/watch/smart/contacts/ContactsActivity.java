/*
 * Shows the phone's own contacts in a pull-to-refresh list and returns the tapped one to the
 * caller. onCreate starts the first load by calling onRefresh, which goes through the contacts
 * permission check first. ContactsHelper then loads the contacts and calls back onContactsList,
 * which fills the adapter and stops the spinner. Tapping a row sets result code 241 with the
 * ContactsModel under "model" and closes the screen.
 */
package com.velrobex.watch.smart.contacts;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrobex.contacts.model.ContactsModel;
import com.velrobex.contacts.ui.SysContactListView;
import com.velrobex.contacts.utils.ContactsHelper;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.smart.R;

import java.util.List;

/**
 * ContactsListActivity opens this path with request code 240 and expects result 241 back.
 */
@Route(path = "/watch/ContactssysActivity")
public class ContactsActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, ContactsHelper.OnLoadContactsCallBack {

    private SwipeRefreshLayout refreshLayout;
    private SysContactListView contactView;

    private ContactsHelper contactsHelper;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshlayout);
        contactView = findViewById(R.id.contactview);
        showTextIconBack();
        setOnLeftClickListener(v -> finish());
        setTitleText(getString(R.string.contacts_title));
        contactsHelper = new ContactsHelper(getApplicationContext());
        refreshLayout.setOnRefreshListener(this);
        // The spinner is shown by hand because the first load comes from the direct onRefresh call
        // below, not from a swipe.
        refreshLayout.setRefreshing(true);
        onRefresh();
        contactView.getDataAddapter().setOnItemClickListener(((adapter, view, position) -> {
            ContactsModel params = (ContactsModel) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("model", params);
            // ContactsListActivity checks for this result code, together with request code 240,
            // before reading "model".
            setResult(241, intent);
            finish();
        }));
    }

    @Override
    public void onRefresh() {
        // When permission is missing, checkPermission has already started the dialog flow, so this
        // branch only stops the spinner.
        boolean isPermission = checkPermission();
        if (!isPermission){
            refreshLayout.setRefreshing(false);
            return;
        }
        contactsHelper.syncLoadContacts(this);
    }
    /**
     * Returns the current permission state at once, while the dialog it may show runs on its own.
     * Confirming requests the contacts permission and loads only if all of it is granted.
     * Cancelling closes the screen. A denial leaves the list empty.
     */
    private boolean checkPermission(){
        boolean isPermission = hasPermission(PermissionContract.Group.CONTACTS);
        if (!isPermission){
            refreshLayout.setRefreshing(false);
            showPermissionDialog(getString(R.string.contact_permis_title),getString(R.string.contact_permis_msg))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(PermissionContract.Group.CONTACTS, new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll){
                                    contactsHelper.syncLoadContacts(ContactsActivity.this);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {

                            }
                        });
                    }).setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
            }).showBottom();
        }
        return isPermission;
    }

    @Override
    public void onContactsList(List<ContactsModel> dataList) {
        refreshLayout.setRefreshing(false);
        contactView.getDataAddapter().setList(dataList);
    }
}

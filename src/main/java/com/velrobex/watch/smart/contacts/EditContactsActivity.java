/*
 * Edits one contact passed in through the "model" intent extra and hands the result back to the
 * caller instead of saving it. onCreate fills the shared AddEditContactsView from the model and
 * wires two exits. Delete asks for confirmation, then returns code 2012 with the unchanged
 * ContactsModel. Store, on the right toolbar text, writes the edited fields into the model and
 * returns code 2013 with a ContactsParams built from it.
 */
package com.velrobex.watch.smart.contacts;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import com.velrobex.contacts.model.ContactsModel;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.bralelio.net.model.contacts.ContactsParams;

@Route(path = "/watch/EditContactsActivity")
public class EditContactsActivity extends ToolBarActivity implements AddEditContactsView.OnDialogListener {
    private AddEditContactsView contactsView;
    private ContactsModel model;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_edit_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsView = findViewById(R.id.addeditview);
        initStatusBar().keyboardEnable(true).init();
        showTextIconBack();
        setOnLeftClickListener(v -> finish());
        setRightRText(getString(R.string.contacts_edit_store));
        // A missing extra falls back to an empty ContactsModel, so the view and the store handler
        // never see null.
        model = (ContactsModel) getIntent().getSerializableExtra("model");
        model = model == null ? new ContactsModel() : model;
        // The activity's own toolbar carries back and store, so the view's toolbar is hidden.
        contactsView.setShowToolBarView(false);
        contactsView.setParamsValue(model);
        contactsView.setShowDelButtong(true);
        contactsView.setOnDialogListener(this);
        contactsView.setOnDelClickListener(view -> showMessageDialog(getString(R.string.dialog_del_contacts_title), getString(R.string.dialog_del_contacts_msg)).setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
            Intent data = new Intent();
            data.putExtra("model", model);
            setResult(2012, data);
            finish();
        }).show());
        setOnRightClickListener(v -> {
            int iconId = contactsView.getEditContactsView().getIconId();
            String name = contactsView.getEditContactsView().getNameText();
            String[] numbers = contactsView.getEditContactsView().getNumbers();
            model.setPname(name);
            model.setPicindex(iconId);
            model.setPhones(contactsView.parseNumbers(numbers));
            ContactsParams params = new ContactsParams();
            // Only id, picindex, pname, phones, ams and sp go into the result; userid and
            // createdate are not copied.
            params.setId(model.getId());
            params.setPicindex(model.getPicindex());
            params.setPname(model.getPname());
            params.setPhones(model.getPhones());
            params.setAms(model.getAms());
            params.setSp(model.getSp());
            Intent data = new Intent();
            data.putExtra("model", params);
            setResult(2013, data);
            finish();
        });
    }

    @Override
    public void onShowDilaog(String... message) {
        showMessageDialog(message[0], "").setConfirmText(message[1]).setMode(MessageDialog.SINGLE).setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
        }).show();
    }
}

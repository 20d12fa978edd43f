/*
 * Builds a form for one contact inside this layout. The confirm button is enabled only while there
 * is a name and at least one number. On confirm, the icon, the name and the comma-joined numbers
 * go into a ContactsParams that is handed to OnAddNewListener. Deleting the only remaining number
 * is refused, and OnDialogListener is asked to show a message instead. Callers fill the form with
 * setParamsValue, reset it with clearValues, and attach the cancel, delete and dialog handlers
 * through the setters. Both stored listeners are null-checked before use.
 */
package com.velrobex.watch.smart.contacts;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.contacts.model.ContactsModel;
import com.velrobex.contacts.ui.EditContactsView;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.contacts.ContactsParams;

import java.util.List;

/**
 * 添加/编辑通讯相关界面
 */
public class AddEditContactsView extends LinearLayout {

    private View toolbarView;
    private TextView cancelTv;
    private TextView confrimTv;

    private EditContactsView editContactsView;

    /**
     * Receives the built ContactsParams when confirm is tapped. While it is null, a tap builds the
     * params and drops them.
     */
    private OnAddNewListener onAddNewListener;

    /**
     * Asked to show a message when the user tries to delete the last number. It receives the
     * message text first, then the button text.
     */
    private OnDialogListener onDialogListener;


    public AddEditContactsView(Context context) {
        super(context);
        initView(context);
    }

    public AddEditContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddEditContactsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Inflates into this view, and children are looked up before any listener is attached. Confirm
     * starts disabled until the name and number listeners enable it.
     */
    private void initView(Context context) {
        inflate(context, R.layout.add_edit_contacts, this);
        toolbarView = findViewById(R.id.toolbarview);
        cancelTv = findViewById(R.id.cancel_tv);
        confrimTv = findViewById(R.id.right_tv);
        editContactsView = findViewById(R.id.edit_contacts);
        setAddNewEnabled(false);
        // Runs when the number list changes. Enablement is recomputed from the new list and the
        // current name, so an empty value on either side disables confirm.
        editContactsView.setOnNumberChangeListener((count, isLocal, datas) -> {
            String name = editContactsView.getNameText();
            setAddNewEnabled((datas.size() != 0 && !TextUtils.isEmpty(name)));
        });

        editContactsView.setOnNameChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                List<String> numbers = editContactsView.getNumberView().getDatas();
                // Mirrors the number listener from the name side. With one number present, typing
                // "A" enables confirm, and clearing the name disables it again.
                boolean confrimEd = TextUtils.isEmpty(edit) || (numbers.size() <= 0);
                setAddNewEnabled((!confrimEd));
            }
        });

        // count is the number of items before deletion. With 1, nothing is removed and a dialog is
        // requested. With exactly 2, the item at pos is removed. Any other count removes nothing
        // but still refreshes the max indicator.
        editContactsView.setOnDelNumberClickListener((count, pos) -> {
            if (count == 1) {
                String title = context.getString(com.velrobex.contacts.R.string.dialog_number_empty_msg);
                String confrimText = context.getString(com.velrobex.contacts.R.string.dialog_number_empty_ok);
                if (null != onDialogListener) {
                    onDialogListener.onShowDilaog(title, confrimText);
                }
                return;
            }
            if (count > 1 && count <= 2) {
                editContactsView.getNumberView().removeItem(pos);
            }
            // The max indicator is on while two or more numbers remain. For example, deleting from
            // 2 down to 1 turns it off. The 2 passed here is the same cap given to setNumberList.
            boolean maxState = (editContactsView.getNumberView().getItemCount() < 2) ? false : true;
            editContactsView.showMaxView(maxState, 2);
        });

        confrimTv.setOnClickListener(v -> {
            int iconId = editContactsView.getIconId();
            String name = editContactsView.getNameText();
            String[] numnbers = editContactsView.getNumbers();
            ContactsParams params = new ContactsParams();
            // The id is the current time in whole seconds, so two confirms within the same second
            // produce the same id.
            params.setId(System.currentTimeMillis() / 1000);
            params.setPicindex(iconId);
            params.setPname(name);
            params.setPhones(parseNumbers(numnbers));
            if (null != onAddNewListener) {
                onAddNewListener.onAddNewParams(params);
            }
        });
    }

    public EditContactsView getEditContactsView() {
        return editContactsView;
    }

    public void setShowToolBarView(boolean isShow) {
        toolbarView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Confirm is disabled explicitly here, so the button matches the emptied form without
     * depending on any listener firing.
     */
    public void clearValues() {
        editContactsView.initDefualt();
        setAddNewEnabled(false);
    }

    /**
     * Splits the comma-joined phones, so "123,456" gives two numbers, kept to at most 2. Unlike
     * the ContactsModel overload, it leaves the confirm button state alone.
     */
    public void setParamsValue(ContactsParams params) {
        editContactsView.setNameText(params.getPname());
        editContactsView.setHeadIcon(params.getPicindex());
        String[] numbers = TextUtils.split(params.getPhones(), ",");
        editContactsView.setNumberList(numbers,2);
    }

    public void setParamsValue(ContactsModel params) {
        editContactsView.setNameText(params.getPname());
        editContactsView.setHeadIcon(params.getPicindex());
        String[] numbers = TextUtils.split(params.getPhones(), ",");
        editContactsView.setNumberList(numbers,2);
        // Confirm is enabled when both the name and the raw phone string are non-empty; the split
        // number list is not checked itself.
        setAddNewEnabled((!TextUtils.isEmpty(params.getPname())&&!TextUtils.isEmpty(params.getPhones())));
    }

    public void setShowDelButtong(boolean isDel){
        editContactsView.setShowDelButtong(isDel);
    }

    private void setAddNewEnabled(boolean isEnabled) {
        confrimTv.setEnabled(isEnabled);
        // The colour is read back from the view's enabled state: dark grey when enabled, light
        // grey when disabled.
        int textColor = confrimTv.isEnabled() ? Color.parseColor("#222222") : Color.parseColor("#AAAAAA");
        confrimTv.setTextColor(textColor);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }

    /**
     * The inverse of the split in setParamsValue: ["123","456"] becomes "123,456", and an empty
     * array gives an empty string.
     */
    public String parseNumbers(String[] numbers) {
        return TextUtils.join(",", numbers);
    }

    public void setOnAddNewListener(OnAddNewListener onAddNewListener) {
        this.onAddNewListener = onAddNewListener;
    }

    public void setOnDelClickListener(View.OnClickListener delClickListener) {
        editContactsView.setOnDelClickListener(delClickListener);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    ///////////////////////////////////////
    //                                   //
    //            回调函数               //
    //                                   //
    ///////////////////////////////////////

    public interface OnAddNewListener {
        void onAddNewParams(ContactsParams params);
    }

    public interface OnDialogListener {
        /**
         * The delete callback in this class passes the message at args[0] and the button text at
         * args[1].
         */
        void onShowDilaog(String... args);
    }
}

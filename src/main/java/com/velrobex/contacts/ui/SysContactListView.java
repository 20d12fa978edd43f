/*
 * A RecyclerView preconfigured as a vertical contact list, with a linear layout manager, the
 * shared spacing decoration and a quick adapter that shows each model's name. Callers supply the
 * rows through the adapter returned by getDataAddapter. getListContacts reads the device contacts
 * provider and packs each contact's name and numbers into one text value per model.
 */
package com.velrobex.contacts.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.contacts.R;
import com.velrobex.contacts.decoration.ContactsDecoration;
import com.velrobex.contacts.model.ContactsModel;

import java.util.ArrayList;
import java.util.List;

public class SysContactListView extends RecyclerView {

    private DataAddapter dataAddapter;
    private ContactsDecoration decoration;

    public SysContactListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SysContactListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SysContactListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        dataAddapter = new DataAddapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int offset = getResources().getDimensionPixelOffset(R.dimen.item_padding_size);
        // Same spacing as ContactsListView: a top margin on the first row and a 100dp gap after
        // the last.
        decoration = new ContactsDecoration().setMarginTop(offset).setEndPadingBottom(dpTopx(context, 100));
        addItemDecoration(decoration);
        setLayoutManager(layoutManager);
        setAdapter(dataAddapter);
    }

    public DataAddapter getDataAddapter() {
        return dataAddapter;
    }

    private int dpTopx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Needs read access to contacts. It opens one cursor over all contacts and, for each contact
     * with phone numbers, a second cursor over that contact's phone rows, closing each cursor when
     * done.
     */
    private List<ContactsModel> getListContacts(Context context) {
        List<ContactsModel> list = new ArrayList<>();
        Cursor query = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);

        while (query.moveToNext()) {
            ContactsModel model = new ContactsModel();
            StringBuilder buff = new StringBuilder();
            String contactId = query.getString(query
                    .getColumnIndex(ContactsContract.Contacts._ID));
            String displayName = query.getString(query
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int hasPhoneNumber = query
                    .getInt(query
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // The display name goes only into this text, which becomes the model's phones value;
            // this method does not set the model's name field.
            buff.append("name: " + displayName + ",");
            if (hasPhoneNumber > 0) {
                // Selects phone rows whose CONTACT_ID equals this contact's id, passed as a bound
                // argument.
                Cursor phones = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + "=?", new String[]{contactId}, null);
                buff.append("number: ");
                int phoneNumberIndex = phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (phones.moveToNext()) {
                    String phoneNumber = phones.getString(phoneNumberIndex);
                    // A null number is stored as an empty entry, so there is still one separator
                    // per phone row.
                    if (phoneNumber != null) {
                        phoneNumber = phoneNumber.trim();
                    } else {
                        phoneNumber = "";
                    }
                    buff.append(phoneNumber + "|");
                }
                // Example: Ann with the numbers "123 " and null gives "name: Ann,number: 123||,",
                // while a contact with no numbers gives "name: Ann,".
                buff.append(",");
                phones.close();
            }

            model.setPhones(buff.toString());
            list.add(model);

        }
        query.close();
        return list;
    }

    /**
     * Binds one row of sys_contacts_item_view, showing only the model's name.
     */
    public class DataAddapter extends BaseQuickAdapter<ContactsModel, BaseViewHolder> {
        public DataAddapter() {
            super(R.layout.sys_contacts_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactsModel item) {
            TextView nameTv = helper.findView(R.id.sname_text);
            nameTv.setText(item.getPname());
        }
    }
}

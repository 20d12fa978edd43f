package com.velrobex.contacts.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.velrobex.contacts.model.ContactsModel;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the phone's contacts (name and numbers) off the main thread and hands them back on the
 * main thread, sorted by the pinyin of the name (Latin names by their letters).
 */
public class ContactsHelper {

    public interface OnLoadContactsCallBack {
        void onContactsList(List<ContactsModel> dataList);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public ContactsHelper(Context context) {
        this.context = context;
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public void syncLoadContacts(OnLoadContactsCallBack callBack) {
        new Thread(() -> {
            List<ContactsModel> list = loadContacts();
            handler.post(() -> {
                if (callBack != null) callBack.onContactsList(list);
            });
        }, "load-contacts").start();
    }

    private List<ContactsModel> loadContacts() {
        Map<String, ContactsModel> byId = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) continue;
                number = number.replace(" ", "").replace("-", "");
                ContactsModel model = byId.get(id);
                if (model == null) {
                    model = new ContactsModel();
                    model.setPname(TextUtils.isEmpty(name) ? number : name);
                    model.setPhones(number);
                    byId.put(id, model);
                } else if (!("," + model.getPhones() + ",").contains("," + number + ",")) {
                    model.setPhones(model.getPhones() + "," + number);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        List<ContactsModel> list = new ArrayList<>(byId.values());
        Map<ContactsModel, String> keys = new LinkedHashMap<>();
        for (ContactsModel m : list) keys.put(m, sortKey(m.getPname()));
        Collections.sort(list, (a, b) -> keys.get(a).compareTo(keys.get(b)));
        return list;
    }

    /**
     * The name spelt in pinyin, one syllable per Chinese character, other characters lower-cased.
     */
    public String sortKey(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(String.valueOf(c).toLowerCase(Locale.ROOT));
            }
        }
        return sb.toString();
    }
}

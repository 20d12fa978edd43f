/*
 * Keeps one unsent contact list, with a state flag, as Gson JSON of a CacheModel under a single
 * key in private SharedPreferences. onSaveCache overwrites it with a blocking commit. getCache
 * reads it back, or returns a fresh CacheModel when nothing is stored. clearCache wipes the whole
 * preference file.
 */
package com.velrobex.watch.smart.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralelio.net.model.contacts.CacheModel;
import com.bralelio.net.model.contacts.ContactsParams;

import java.util.List;

public class ContactsCache {

    private final String SP_NAME = "contact";
    private final String CONTACTS = "contacts";
    private SharedPreferences preferences;
    /**
     * One editor is created here and reused for every save.
     */
    private SharedPreferences.Editor editor;

    public ContactsCache(Context context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void onSaveCache(List<ContactsParams> params, boolean state) {
        CacheModel model = new CacheModel(state, params);
        String contacts = new Gson().toJson(model);
        editor.putString(CONTACTS, contacts).commit();
    }

    public CacheModel getCache() {
        String contactsJson = preferences.getString(CONTACTS, "");
        // An empty stored value means nothing is cached, so a default CacheModel is returned
        // without parsing.
        if (TextUtils.isEmpty(contactsJson)) {
            return new CacheModel();
        }
        CacheModel model = new Gson().fromJson(contactsJson, CacheModel.class);
        return model;
    }



    public void clearCache() {
        // Clears every key in the "contact" file, not only the contacts entry.
        preferences.edit().clear().commit();
    }
}

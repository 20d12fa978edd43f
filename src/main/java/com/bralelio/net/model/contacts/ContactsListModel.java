package com.bralelio.net.model.contacts;

import com.bralelio.net.model.contacts.ContactsParams;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class ContactsListModel implements Serializable {

    private List<ContactsParams> list;

    public List<ContactsParams> getList() {
        return list;
    }

    public void setList(List<ContactsParams> list) {
        this.list = list;
    }
}

package com.bralelio.net.contacts;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.contacts.ContactsListModel;
import com.bralelio.net.model.contacts.ContactsParams;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service of the watch contacts kept for the user.
 */
public interface IContactsProvider {

    @GET("/api/contacts/list")
    Observable<ResultBody<List<ContactsParams>>> getContactsList();

    @POST("/api/contacts/save")
    Observable<ResultBody<List<ContactsParams>>> postContacts(@Body ContactsListModel model);
}

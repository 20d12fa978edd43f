/*
 * Runs the contact provider's fetch and upload observables. Network work happens on the IO
 * scheduler, and results are delivered on the Android main thread through an ISubscriber that
 * feeds the given callback. Each call returns a RequestTask wrapping the live subscription, so the
 * caller can cancel it.
 */
package com.bralelio.net.contacts;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.contacts.ContactsListModel;
import com.bralelio.net.model.contacts.ContactsParams;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactService {

    private IContactsProvider provider;

    public ContactService(IContactsProvider provider) {
        this.provider = provider;
    }

    public RequestTask getContactsList(OnRequestCallBack<List<ContactsParams>> callBack) {
        // The 5-second timeout sits before retry(2), so each attempt gets its own timeout, with up
        // to three attempts before the error reaches the callback.
        Observable<ResultBody<List<ContactsParams>>> o = provider.getContactsList()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(callBack));
        return RequestTaskIml.waperTask(subscription);
    }

    public RequestTask postContacts(List<ContactsParams> params, OnRequestCallBack<List<ContactsParams>> callBack) {
        ContactsListModel model = new ContactsListModel();
        // Wraps the list in a ContactsListModel, the body shape the provider's post expects.
        model.setList(params);
        // Unlike the fetch, the upload has no timeout or retry, so a failed post is never resent
        // here.
        Observable<ResultBody<List<ContactsParams>>> o = provider.postContacts(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(callBack));
        return RequestTaskIml.waperTask(subscription);
    }

}

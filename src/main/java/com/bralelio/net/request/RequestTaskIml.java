package com.bralelio.net.request;

import retrofit2.Call;
import rx.Subscription;

/**
 * Wraps an Rx subscription or a Retrofit call as a RequestTask. Null-tolerant: with nothing
 * wrapped, the task is neither executed nor canceled.
 */
public class RequestTaskIml implements RequestTask {

    private final Subscription subscription;
    private final Call<?> call;

    private RequestTaskIml(Subscription subscription, Call<?> call) {
        this.subscription = subscription;
        this.call = call;
    }

    public static RequestTask waperTask(Subscription subscription) {
        return new RequestTaskIml(subscription, null);
    }

    public static RequestTask waperTask(Call<?> call) {
        return new RequestTaskIml(null, call);
    }

    @Override
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (subscription != null) {
            return subscription.isUnsubscribed();
        }
        return call != null && call.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        if (subscription != null) {
            return true;
        }
        return call != null && call.isExecuted();
    }
}

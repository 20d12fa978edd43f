package com.velrobex.watch.music.net.request;

import rx.Subscription;

/**
 * A ReqMusicTask over an Rx subscription: cancelling unsubscribes, so no callback follows.
 */
public class ReqMusicTaskIml implements ReqMusicTask {
    private Subscription subscription;

    public ReqMusicTaskIml(Subscription subscription) {
        this.subscription = subscription;
    }

    public static ReqMusicTask waperTask(Subscription subscription) {
        return new ReqMusicTaskIml(subscription);
    }

    @Override
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

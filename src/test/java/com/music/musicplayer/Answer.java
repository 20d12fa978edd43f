package com.music.musicplayer;

import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;

import java.util.concurrent.atomic.AtomicReference;

/** Test helper: a callback that keeps the answer or the failure of one music request. */
final class Answer<T> extends OnMusicCallBack<T> {
    final AtomicReference<T> body = new AtomicReference<>();
    final AtomicReference<DefaultException> failure = new AtomicReference<>();

    @Override
    public void onSuccess(T result) {
        body.set(result);
    }

    @Override
    public void onFail(DefaultException e) {
        failure.set(e);
    }

    boolean done() {
        return body.get() != null || failure.get() != null;
    }

    T await() throws InterruptedException {
        MTMusicHost.await(this::done);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return body.get();
    }

    DefaultException awaitFailure() throws InterruptedException {
        MTMusicHost.await(this::done);
        if (failure.get() == null) {
            throw new AssertionError("answered " + body.get());
        }
        return failure.get();
    }
}

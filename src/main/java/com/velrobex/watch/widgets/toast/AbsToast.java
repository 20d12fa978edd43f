/*
 * Base for custom toasts: a subclass supplies a layout that is inflated into a shared toast frame.
 * After show, the toast also cancels itself on the main thread once its millisecond duration has
 * passed.
 */
package com.velrobex.watch.widgets.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.velrobex.watch.widgets.R;

public abstract class AbsToast extends Toast {
    private Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 2000;

    public AbsToast(Context context) {
        super(context);
    }

    /**
     * Returning 0 makes bindView skip inflation, leaving the toast with no custom view.
     */
    protected abstract int setContainerView();

    protected void onViewCreated(View inflated) {
    }

    /**
     * Subclasses call this after storing their own fields, since onViewCreated reads them during
     * inflation.
     */
    protected void bindView(Context context) {
        int layoutRes = setContainerView();
        if (layoutRes != 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.toast_layout, null);
            ViewStub stubView = view.findViewById(R.id.stubview);
            stubView.setLayoutResource(layoutRes);
            onViewCreated(stubView.inflate());
            setView(view);
        }
    }

    public void setDurationMillis(long millis) {
        this.duration = millis;
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AbsToast.this.cancel();
            }
        }, duration);
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing all callbacks also drops the pending auto-cancel posted by show.
        handler.removeCallbacksAndMessages(null);
    }
}

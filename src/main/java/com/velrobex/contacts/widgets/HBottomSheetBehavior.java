package com.velrobex.contacts.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour of the contact form. from(view) attaches one to a child of a
 * CoordinatorLayout that has none yet. Its callers read the slide offset the other way round:
 * 1 with the sheet down (the page behind it as it was), 0 with the sheet up.
 */
public class HBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public HBottomSheetBehavior() {
        super();
    }

    public HBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        super.addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, 1 - slideOffset);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> HBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (lp.getBehavior() instanceof HBottomSheetBehavior) {
            return (HBottomSheetBehavior<V>) lp.getBehavior();
        }
        HBottomSheetBehavior<V> behavior = new HBottomSheetBehavior<>();
        lp.setBehavior(behavior);
        return behavior;
    }
}

/*
 * Single-choice list of blood-oxygen texts from the heart_so2_rates array, shown in a window 43%
 * of the screen height. A tap marks the item and reports the dialog, the position and the item
 * text through a callback whose method is named onRateItem. The dialog is not dismissed on a tap,
 * so the listener or the inherited buttons must close it.
 */
package com.velrobex.watch.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;

import java.util.Arrays;

public class HeartSo2Dialog extends BasicOptionDialog {


    private HeartSo2Adapter rateAdapter;
    private OnSo2ItemClickListener so2ItemClickListener;

    public HeartSo2Dialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        String[] rates = getContext().getResources().getStringArray(R.array.heart_so2_rates);
        rateAdapter = new HeartSo2Adapter(getContext());
        rateAdapter.setSingel(true);
        // The item text itself is the list data, and the listener reports it unchanged.
        rateAdapter.setList(Arrays.asList(rates));
        setAdapter(rateAdapter);
        rateAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Selection is marked before the listener runs, and the dialog stays open afterwards.
            rateAdapter.selectItem(position, true);
            if (so2ItemClickListener != null) {
                so2ItemClickListener.onRateItem(this, position, (String) adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.15f;
        // For example, a 2000 px screen gives a window 860 px tall.
        params.height = (int) (getScreenHeight()*0.43f);
        window.setAttributes(params);
    }

    public interface OnSo2ItemClickListener {
        void onRateItem(Dialog dialog, int pos, String item);
    }

    public HeartSo2Dialog setSo2ItemClickListener(OnSo2ItemClickListener so2ItemClickListener) {
        this.so2ItemClickListener = so2ItemClickListener;
        return this;
    }

    /**
     * Adapter whose rows show each string as their label.
     */
    private class HeartSo2Adapter extends OptionAdatpter<String> {

        public HeartSo2Adapter(Context context) {
            super(context);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            super.convert(holder, item);
            setLableText(holder,item);
        }
    }

}

/*
 * Single-choice list of heart-rate texts from the heart_rates array, shown in a window 45% of the
 * screen height. A tap marks the item and reports the dialog, the position and the item text.
 * Unlike BrightDialog it does not dismiss on a tap, so the listener or the inherited buttons must
 * close it.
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

public class HeartRateDialog extends BasicOptionDialog {


    private HeartRateAdapter rateAdapter;
    private OnRateItemClickListener rateItemClickListener;

    public HeartRateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        String[] rates = getContext().getResources().getStringArray(R.array.heart_rates);
        rateAdapter = new HeartRateAdapter(getContext());
        rateAdapter.setSingel(true);
        // The item text itself is the list data, and the listener reports it unchanged.
        rateAdapter.setList(Arrays.asList(rates));
        setAdapter(rateAdapter);
        rateAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Selection is marked before the listener runs, and the dialog stays open afterwards.
            rateAdapter.selectItem(position, true);
            if (rateItemClickListener != null) {
                rateItemClickListener.onRateItem(this, position, (String) adapter.getItem(position));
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
        // For example, a 2000 px screen gives a window 900 px tall.
        params.height = (int) (getScreenHeight()*0.45f);
        window.setAttributes(params);
    }

    public interface OnRateItemClickListener {
        void onRateItem(Dialog dialog, int pos, String item);
    }

    public HeartRateDialog setRateItemClickListener(OnRateItemClickListener rateItemClickListener) {
        this.rateItemClickListener = rateItemClickListener;
        return this;
    }

    /**
     * Adapter whose rows show each string as their label.
     */
    private class HeartRateAdapter extends OptionAdatpter<String> {

        public HeartRateAdapter(Context context) {
            super(context);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            super.convert(holder, item);
            setLableText(holder,item);
        }
    }

}

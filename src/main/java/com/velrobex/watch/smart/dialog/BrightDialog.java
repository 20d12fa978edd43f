/*
 * Lets the user pick the screen-on time from six fixed Bright entries. The entry whose code
 * matches setBright is preselected. The window is sized to 60% of the screen height. A tap marks
 * the item, dismisses the dialog and then reports the Bright entry and its position. Labels are
 * built from each entry's seconds, shown as seconds below one minute and as whole minutes from one
 * minute up.
 */
package com.velrobex.watch.smart.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.api.Bright;

import java.util.List;

/**
 * 屏幕省电
 */
public class BrightDialog extends BasicOptionDialog {

    /**
     * Code of the entry to preselect, compared with Bright.getCode(). It must be set before the
     * view is built. If no entry matches, nothing is preselected.
     */
    private int bright;
    private BrightAdapter optAdapter;
    private OnBrightItemListener onBrightItemListener;

    public BrightDialog(Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        optAdapter = new BrightAdapter(getContext());
        setAdapter(optAdapter);
        // The order of these calls fixes the positions reported to the listener: BRIGHT_0 is
        // position 0 and BRIGHT_5 is position 5.
        optAdapter.addData(Bright.BRIGHT_0);
        optAdapter.addData(Bright.BRIGHT_1);
        optAdapter.addData(Bright.BRIGHT_2);
        optAdapter.addData(Bright.BRIGHT_3);
        optAdapter.addData(Bright.BRIGHT_4);
        optAdapter.addData(Bright.BRIGHT_5);
        // Must come after the data is added, because it searches the adapter's current data.
        optAdapter.setSelectBright(bright);
        optAdapter.setSingel(true);
        optAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter< ?, ?> adapter, @NonNull View view, int position) {
                optAdapter.selectItem(position,true);
                Bright item = (Bright) adapter.getItem(position);
                // The dialog is dismissed before the listener runs, so the listener sees a closed
                // dialog.
                dismiss();
                if(onBrightItemListener!=null){
                    onBrightItemListener.onItemBright(item,position);
                }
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
        // For example, a 2000 px screen gives a window 1200 px tall.
        params.height = (int) (getScreenHeight()*0.6f);
        window.setAttributes(params);

    }

    public BrightDialog setBright(int bright){
        this.bright = bright;
        return this;
    }


    public BrightDialog setOnBrightItemListener(OnBrightItemListener onBrightItemListener) {
        this.onBrightItemListener = onBrightItemListener;
        return this;
    }

    public interface OnBrightItemListener {
        void onItemBright(Bright bright,int item);
    }




    /**
     * List adapter that labels each Bright entry by its duration in seconds.
     */
    private class BrightAdapter extends OptionAdatpter<Bright> {

        private String unit_s;
        private String unit_m;

        public BrightAdapter(Context context) {
            super(context);
            unit_s = context.getString(R.string.time_second_unit);
            unit_m = context.getString(R.string.time_minute_unit);
        }
        /**
         * Linear search that selects only the first entry whose code equals bright.
         */
        public void setSelectBright(int bright){
            List<Bright> datas = getData();
            int size = datas.size();
            for(int i=0;i<size;i++){
                if(datas.get(i).getCode()==bright){
                    selectItem(i,true);
                    break;
                }
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Bright bright) {
            super.convert(holder, bright);
            TextView lableView = holder.findView(R.id.lableview);
            lableView.setText(formatBright(bright.getSeconds()));

        }

        /**
         * For example, 30 gives "30" plus the second unit, and 120 gives "2" plus the minute unit.
         * Integer division drops leftover seconds, so 90 shows as 1 minute.
         */
        private String formatBright(int brightSec){
            String unit;
            if(brightSec<60){
                unit = unit_s;
            }else {
                brightSec = brightSec / 60;
                unit = unit_m;
            }
            return brightSec+unit;
        }
    }



}

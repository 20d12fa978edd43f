/*
 * Lists the strings of R.array.qick_arr in an option dialog, checks the row at quickAccess, and
 * reports each tapped string and its position to the listener. setSingel is never called, so the
 * adapter runs in toggle mode: each tap flips that row, and other checked rows stay checked. The
 * window takes 60% of the screen height.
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

import java.util.Arrays;

/**@Description 快速访问对话框
 **/
public class QuickAccesDialog extends BasicOptionDialog{

    private int quickAccess;
    private QuickAccesAdapter optAdapter;
    private OnAccessItemListener onAccessItemListener;
    public QuickAccesDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        optAdapter = new QuickAccesAdapter(getContext());
        setAdapter(optAdapter);
        String[] qicks=getContext().getResources().getStringArray(R.array.qick_arr);
        optAdapter.setList(Arrays.asList(qicks));
        // quickAccess is a position in the string array and must be set before the views are
        // built; left at its default of 0, the first row is checked.
        optAdapter.selectItem(quickAccess,true);
        optAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In toggle mode tapping an already checked row unchecks it, yet the listener is
                // still called with that row's string and position.
                optAdapter.selectItem(position,true);
                if(onAccessItemListener!=null){
                    onAccessItemListener.onAccessItem((String) adapter.getItem(position),position);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=1f;
        lp.dimAmount=0.15f;
        // 60% of screen height, e.g. 1200 px on a 2000 px screen.
        lp.height= (int) (getScreenHeight()*0.6f);
        window.setAttributes(lp);
    }

    public void setQuickAccess(int quickAccess) {
        this.quickAccess = quickAccess;
    }

    public void setOnAccessItemListener(OnAccessItemListener onAccessItemListener) {
        this.onAccessItemListener = onAccessItemListener;
    }

    private class QuickAccesAdapter extends OptionAdatpter<String>{

        public QuickAccesAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            super.convert(holder, s);
            TextView titleView=holder.findView(R.id.lableview);
            // Writes the same label view that setLableText would write, so the row shows the raw
            // array string.
            titleView.setText(s);
        }
    }
    public interface OnAccessItemListener{
        void onAccessItem(String s,int position);
    }
}

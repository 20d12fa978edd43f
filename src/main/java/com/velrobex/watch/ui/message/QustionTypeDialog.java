/*
 * Lets the user pick a question type from the qustion_types array in a list dialog sized to 44% of
 * the screen height. The list is built when the dialog view is created, with the entry at index
 * preselected. Each tap marks that entry and hands its label and position to the listener.
 */
package com.velrobex.watch.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.dialog.BasicOptionDialog;
import com.velrobex.watch.smart.dialog.OptionAdatpter;
import com.velrobex.watch.ui.R;

import java.util.Arrays;

public class QustionTypeDialog extends BasicOptionDialog {

    private OnAccessItemListener onAccessItemListener;
    private QustionAdapter optAdapter;
    /**
     * Preselected position, 0 unless setIndex is called; it is read only in onViewHolder, so it
     * must be set before the dialog view is built.
     */
    private int index;


    public QustionTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        optAdapter = new QustionAdapter(getContext());
        setAdapter(optAdapter);
        String[] types = getContext().getResources().getStringArray(R.array.qustion_types);
        optAdapter.setList(Arrays.asList(types));
        optAdapter.selectItem(index, true);
        optAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                optAdapter.selectItem(position, true);
                if (onAccessItemListener != null) {
                    // Position is zero-based, while NoticeAdapter reads the same array at type
                    // minus 1.
                    onAccessItemListener.onAccessItem((String) adapter.getItem(position), position);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.alpha = 1f;
        attr.dimAmount = 0.15f;
        // Example: a 2000 px tall screen gives an 880 px window, and dimAmount 0.15 lightly
        // darkens what is behind it.
        attr.height = (int) (getScreenHeight() * 0.44f);
        window.setAttributes(attr);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnAccessItemListener(OnAccessItemListener onAccessItemListener) {
        this.onAccessItemListener = onAccessItemListener;
    }

    private class QustionAdapter extends OptionAdatpter<String> {
        public QustionAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(BaseViewHolder holder, String s) {
            super.convert(holder, s);
            TextView textView = (TextView) holder.findView(R.id.lableview);
            textView.setText(s);
        }
    }

    public interface OnAccessItemListener {

        void onAccessItem(String type, int index);
    }
}

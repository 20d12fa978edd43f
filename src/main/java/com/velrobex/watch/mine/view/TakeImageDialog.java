/*
 * Bottom sheet listing the image-source options from the take_pic_item array. Each option is drawn
 * as a text row, with a light grey line under each row. Item clicks go to the OnItemClickListener
 * the caller sets, which receives the clicked position and text.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.dialog.SheetBottomListDialog;

import java.util.Arrays;

public class TakeImageDialog extends SheetBottomListDialog {

    private SelectImgAdater imgAdater;

    public TakeImageDialog(Context context) {
        super(context);
        imgAdater = new SelectImgAdater(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Lines are inset 12dp from each side and are 1dp tall.
        setItemDecoration(new LineDecoration((int) dp2px(12f), (int) dp2px(1f)));
        setLayoutManager(layoutManager);
        setAdapter(imgAdater);
        String[] arrStr = context.getResources().getStringArray(R.array.take_pic_item);
        imgAdater.setList(Arrays.asList(arrStr));
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        imgAdater.setOnItemClickListener(itemListener);
    }

    private class SelectImgAdater extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectImgAdater(Context context) {
            super(R.layout.sele_img_item);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String title) {
            TextView textview = baseViewHolder.findView(R.id.textview);
            textview.setText(title);
        }
    }

    /**
     * Draws a flat line under each visible child, inset by paddingLeftRight on both sides.
     */
    public class LineDecoration extends RecyclerView.ItemDecoration {

        private int paddingLeftRight;
        private int mDividerHeight;
        private Paint mPaint;
        private int lineColor;

        public LineDecoration(int paddingLeftRight, int mDividerHeight) {
            this.paddingLeftRight = paddingLeftRight;
            mPaint = new Paint();
            // The paint starts transparent, and each draw in drawHorizontal sets lineColor on it.
            mPaint.setColor(Color.TRANSPARENT);
            lineColor = Color.parseColor("#EEEEEE");
            this.mDividerHeight = mDividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // No extra space is added, so each line lies over the first mDividerHeight pixels
            // below its row instead of pushing the next row down.
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // onDraw paints before the children, so any row drawn over the line covers it.
            super.onDraw(c, parent, state);
            drawHorizontal(c, parent);
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            int childCount = parent.getChildCount();
            int left = paddingLeftRight;
            int right = parent.getWidth() - paddingLeftRight;
            // Runs over the attached children only, the last one included. On a 1080px-wide list
            // with 36px padding, each line spans x 36 to 1044.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                float top = child.getBottom();
                float bottom = child.getBottom() + mDividerHeight;
                mPaint.setColor(lineColor);
                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}

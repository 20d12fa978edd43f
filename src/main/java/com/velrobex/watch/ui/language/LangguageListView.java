/*
 * Vertical RecyclerView listing app languages with a check mark on one row. The adapter keeps the
 * checked row as an index into its data, found by matching language ids, with -1 meaning none;
 * getSelectLocal turns that back into a language or null. A decoration paints a thin grey line
 * under each visible row, inset 22 dp on both sides.
 */
package com.velrobex.watch.ui.language;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.language.LocalLang;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.ui.R;

import java.util.List;

public class LangguageListView extends RecyclerView {

    private LangAdapter langAdapter;

    public LangguageListView(Context context) {
        super(context);
        initView(context);
    }

    public LangguageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LangguageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(layoutManager);

        // Both sizes are converted to pixels once here, so the decoration keeps the pixel values
        // it was built with.
        int spaceLeftRight = dpTopx(22);
        int lineh =dpTopx(1f);
        addItemDecoration(new LineVDecoration(spaceLeftRight,lineh));

        langAdapter = new LangAdapter();
        setAdapter(langAdapter);
    }

    public void setDataList(List<LocalLang> list) {
        langAdapter.setList(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        langAdapter.setOnItemClickListener(listener);
    }

    public void setCheckItemLocal(LocalLang local) {
        langAdapter.setSelectItem(local);
    }

    public LocalLang getSelectLocal() {
        return langAdapter.getSelectitem();
    }

    private class LangAdapter extends BaseQuickAdapter<LocalLang, BaseViewHolder> {


        /**
         * Index into the adapter data of the checked row, or -1 when the language was not found;
         * it is 0 before any setter runs.
         */
        private int selectitem;
        /**
         * Read once when the adapter is created, so a later change in LocalLanguage is not seen by
         * this adapter.
         */
        private boolean isZH = LocalLanguage.isZH();

        public LangAdapter() {
            super(R.layout.lang_item_layout);
        }

        public void setSelectItem(int i) {
            this.selectitem = i;
            notifyDataSetChanged();
        }

        public void setSelectItem(LocalLang local) {
            this.selectitem = indexOff(local);
            notifyDataSetChanged();
        }

        public LocalLang getSelectitem() {
            if (selectitem < 0) {
                return null;
            }
            return getItem(selectitem);
        }

        /**
         * Matches by getId rather than equals. A null argument maps to row 0 and an id missing
         * from the data to -1: with ids [1, 5, 9], a language with id 5 gives 1 and one with id 7
         * gives -1.
         */
        public int indexOff(LocalLang local) {
            if (local == null) {
                return 0;
            }
            List<LocalLang> datas = getData();
            LocalLang localLang;
            for (int i = 0; i < datas.size(); i++) {
                localLang = datas.get(i);
                if (localLang != null && localLang.getId() == local.getId()) {
                    return i;
                }
            }
            return -1;
        }


        @Override
        protected void convert(BaseViewHolder holder, LocalLang localLang) {
            TextView mTv = holder.findView(R.id.language_text);
            ImageView mIc = holder.findView(R.id.check_ic);
            // The Chinese display name is used only when isZH is true and the id is above 3 and
            // not 1080; for example id 2 always shows getDisPlayLanguage, even when isZH is true.
            boolean iszh = isZH && localLang.getId() != 1080 && localLang.getId() > 3 ;
            mTv.setText(iszh ? localLang.getDisPlayZhLanguage() : localLang.getDisPlayLanguage());
            int p = getItemPosition(localLang);
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when
            // the check moves.
            mIc.setVisibility(selectitem != p ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private int dpTopx(float size) {
        final float scale = getResources().getDisplayMetrics().density;
        // Scales by density and rounds to nearest: at density 2.75, 22 dp gives 60.5 + 0.5 = 61 px
        // and 1 dp gives 3 px.
        return (int) (size * scale + 0.5f);
    }

    public class LineVDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint;

        private int paddingLeftRight;
        private int lineColor;
        private int mDividerHeight;

        public LineVDecoration(int paddingLeftRight, int mDividerHeight) {
            this.paddingLeftRight = paddingLeftRight;
            mPaint = new Paint();
            mPaint.setColor(Color.TRANSPARENT);
            lineColor = Color.parseColor("#EEEEEE");
            this.mDividerHeight = mDividerHeight;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            // No offset is added, so rows keep their spacing and each line falls in the space of
            // the row below, beneath its content because onDraw runs before children are drawn.
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            super.onDraw(c, parent, state);
            drawHorizontal(c, parent);
        }

        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            int childSize = parent.getChildCount();
            int left = paddingLeftRight;
            // The line spans the parent width minus the inset on each side: with width 1080 and
            // inset 61 it runs from 61 to 1019.
            int right = parent.getWidth() - paddingLeftRight;
            for (int i = 0; i < childSize; i++) {
                View view = parent.getChildAt(i);
                float top = view.getBottom();
                float buttom = view.getBottom() + mDividerHeight;
                mPaint.setColor(lineColor);
                canvas.drawRect(left, top, right, buttom, mPaint);
            }
        }

    }
}

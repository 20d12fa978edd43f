/*
 * Shows a fixed row of six font colours as swatches and tracks which one is selected. initView
 * fills the colour list, adds spacing through Decoration and binds ColorAdapter. A tap first moves
 * the adapter's selection and redraws, then forwards the click to the outside listener. The
 * selected index lives only in ColorAdapter.selectItem, which setSelectColor writes from a colour
 * code and getSelectItem reads back as a DIAL.FONT_COLOR.
 */
package com.velrobex.watch.smart.ui.dial.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.DIAL;
import com.velrobex.watch.smart.ui.dial.my.HoriListView;

import java.util.ArrayList;
import java.util.List;

public class FontColorGroup extends HoriListView {

    /**
     * Order matters here: ColorAdapter.convert treats index 0 as the white entry and draws it with
     * its own image, so WIHTE must stay first.
     */
    private List<DIAL.FONT_COLOR> colors;
    private ColorAdapter colorAdapter;
    private Drawable backDrawble;
    private OnItemClickListener onItemClickListener;

    public FontColorGroup(Context context) {
        super(context);
        initView(context);
    }

    public FontColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontColorGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        colors = new ArrayList<>();
        colors.add(DIAL.FONT_COLOR.WIHTE);
        colors.add(DIAL.FONT_COLOR.BLACK);
        colors.add(DIAL.FONT_COLOR.GRAY);
        colors.add(DIAL.FONT_COLOR.GREEN);
        colors.add(DIAL.FONT_COLOR.RED);
        colors.add(DIAL.FONT_COLOR.BLUE);
        backDrawble = getResources().getDrawable(R.drawable.color_border_shape);
        int rowSpace = getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        int columSpace = getResources().getDimensionPixelSize(R.dimen.decorn_colun_szie);
        addItemDecoration(new Decoration(rowSpace, columSpace));
        colorAdapter = new ColorAdapter();
        setAdapter(colorAdapter);
        colorAdapter.setList(colors);
        // The selection is updated before the outside listener runs, so a listener that calls
        // getSelectItem already sees the tapped colour.
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                colorAdapter.setSelectItem(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private class ColorAdapter extends BaseQuickAdapter<DIAL.FONT_COLOR, BaseViewHolder> {
        /**
         * Starts at 0, so the first colour counts as selected until something else is set.
         */
        private int selectItem;

        public ColorAdapter() {
            super(R.layout.font_color_group);
        }

        public int getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(int position) {
            selectItem = position;
            notifyDataSetChanged();
        }

        /**
         * Returns the index of the item whose getCode equals the argument, or -1 if none matches.
         * The loop does not stop early, so with duplicate codes the last match wins.
         */
        public int findIndex(int colors) {
            List<DIAL.FONT_COLOR> datas = getData();
            int size = datas.size();
            int index = -1;
            for (int i = 0; i < size; i++) {
                if (datas.get(i).getCode() == colors) {
                    index = i;
                }
            }
            return index;
        }


        @Override
        protected void convert(@NonNull BaseViewHolder holder, DIAL.FONT_COLOR color) {
            ImageView colorView = holder.findView(R.id.color_img);
            int positon = getItemPosition(color);
            // Index 0 gets a ready-made white image. Other items use color_shape, whose fill is
            // set per item below.
            int imgId = positon == 0 ? R.drawable.dial_font_white : R.drawable.color_shape;
            colorView.setImageResource(imgId);
            if (positon != 0) {
                // The cast requires color_shape to inflate to a GradientDrawable. getColor must
                // return a string that Color.parseColor accepts, such as a #RRGGBB value.
                GradientDrawable gradientDrawable = (GradientDrawable) colorView.getDrawable();
                if (null != gradientDrawable)
                    gradientDrawable.setColor(Color.parseColor(color.getColor()));
            }
            Drawable drawable = positon == selectItem ? backDrawble : null;
            colorView.setBackground(drawable);
        }
    }

    public void setSelectColor(int color) {
        int index = colorAdapter.findIndex(color);
        // An unknown code falls back to index 0, so a colour not in the list shows the first
        // swatch as selected.
        colorAdapter.setSelectItem(index == -1 ? 0 : index);
    }

    public DIAL.FONT_COLOR getSelectItem() {
        // Looks up the item at the stored index. With the fixed list and the fallback in
        // setSelectColor, that index stays inside the six items.
        return colorAdapter.getItem(colorAdapter.getSelectItem());
    }

    private class Decoration extends RecyclerView.ItemDecoration {
        private int rowSpace;//左右间距
        private int columSpace;//上下间距

        public Decoration(int rowSpace, int columSpace) {
            this.rowSpace = rowSpace;
            this.columSpace = columSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With rowSpace 20, middle items get 10 on each side, the first gets 20 left and 10
            // right, and the last gets 10 left and 20 right. The outer edges get a full gap and
            // neighbours sum to 20.
            int position = parent.getChildAdapterPosition(view); // item position
            int itemCount = state.getItemCount();
            int lastPosition = itemCount - 1;

            outRect.left = rowSpace / 2;
            outRect.right = rowSpace / 2;
            outRect.top = columSpace / 2;
            outRect.bottom = columSpace / 2;
            if (position == 0) {
                outRect.left = rowSpace;
                outRect.right = rowSpace / 2;
            }
            // This is checked after the first-item branch, so with a single item this branch wins:
            // half on the left, full on the right.
            if (position >= lastPosition) {
                outRect.left = rowSpace / 2;
                outRect.right = rowSpace;
            }
        }
    }


}

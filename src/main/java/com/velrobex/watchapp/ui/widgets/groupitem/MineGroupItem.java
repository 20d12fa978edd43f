/*
 * Builds a vertical list of MineItemView rows from parallel arrays of labels and icon resource
 * ids. Each setItems call replaces every row. Each row is tagged with its index and stored in
 * itemViews under that index. Each row also gets its own ItemClickHandler built around this group.
 * Callers register an OnItemClickListener2 through setOnItemClickListener.
 */
package com.velrobex.watchapp.ui.widgets.groupitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import watch.app.ui.widgets.groupitem.click.ItemClickHandler;

public class MineGroupItem extends LinearLayout {
    /**
     * Maps row index to its row view. setItems clears and refills it, so it holds only the rows of
     * the latest call.
     */
    public SparseArray<MineItemView> itemViews = new SparseArray<>();
    /**
     * Null until setOnItemClickListener is called.
     */
    public OnItemClickListener2 listener;

    public MineGroupItem(Context context) {
        this(context, null);
    }

    public MineGroupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineGroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation and gravity are set in code, so every constructor path stacks rows
        // vertically without needing XML attributes.
        setupLayout();
    }


    // 根据名称和图标循环动态创建条目视图
    public void setItems(String[] itemNames,int[] iconResIds) {
        // Returns with the old rows untouched when the names are null or empty, or when the two
        // arrays differ in length, e.g. 3 names with 2 icon ids.
        if (itemNames == null || itemNames.length == 0||(iconResIds.length!=itemNames.length)) return;
        removeAllViews(); // 清空原有视图
        itemViews.clear();

        final int itemCount = itemNames.length;
        for (int i = 0; i < itemCount; i++) {
            final int resId=iconResIds[i];
            final String itemName = itemNames[i];
            // True only for the final index, so with 3 items rows 0 and 1 show their bottom line
            // and row 2 hides it.
            final boolean isEnabled = i == itemCount - 1;
            MineItemView mineItemView=new MineItemView(getContext());
            // 动态设置布局参数
            LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,  // 宽度
                    LayoutParams.WRAP_CONTENT   // 高度
            );

            // -1 marks a row with no icon, the same unset value MineItemView uses for its own icon
            // fields.
            if (resId!=-1){
                mineItemView.setLeftIcon(resId);
            }

            if (!TextUtils.isEmpty(itemName)){
                mineItemView.setLeftLableText(itemName);
            }

            mineItemView.setBottomLineVisibility(!isEnabled?VISIBLE:GONE);
            // The boxed index lets code that reads the tag on click tell which row was pressed.
            mineItemView.setTag(i); // 设置标签，用于点击事件
            mineItemView.setOnClickListener(new ItemClickHandler(this));
            itemViews.put(i, mineItemView);

            // 添加到父容器（LinearLayout）
            addView(mineItemView, params);


        }
    }


    // 初始化布局
    public final void setupLayout() {
        // 设置父容器为垂直线性布局（子视图直接上下排列，而非水平）
        setOrientation(LinearLayout.VERTICAL);
        // 设置垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
    }

    // 点击事件监听
    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }
}

/*
 * Shows a bottom-sheet list of four third-party sign-in choices, each row drawn with an icon, a
 * name and a shared caption. The constructor builds the adapter, a vertical layout and a divider
 * decoration. It then fills the list from a fixed icon table paired by index with a string-array
 * resource. A caller's item-click listener is stored by setOnItemClickListener and is handed to
 * the adapter only when onViewHolder runs, so it must be set before then.
 */
package com.android.third.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.third.R;
import com.android.third.sharesdk.LineDecoration;
import com.android.third.sharesdk.model.ThirdItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.widgets.dialog.SheetBottomListDialog;

import java.util.ArrayList;
import java.util.List;

public class ThirdSelectDialog extends SheetBottomListDialog {

    /**
     * Binds each ThirdItem to a third_item_view row; the caption is read once in the constructor
     * and is the same for every row.
     */
    private class SelectAdater extends BaseQuickAdapter<ThirdItem, BaseViewHolder>{

        private String subText;

        public SelectAdater(Context context) {
            super(R.layout.third_item_view);
            subText = context.getString(R.string.onlogin_third_text);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ThirdItem thirdItem) {
            ImageView iconView = (ImageView) baseViewHolder.findView(R.id.icon_view);
            TextView nameTextView = (TextView) baseViewHolder.findView(R.id.nametext);
            TextView numTextView = (TextView) baseViewHolder.findView(R.id.rig_label);

            iconView.setImageResource(thirdItem.getIcon());
            nameTextView.setText(thirdItem.getName());
            numTextView.setText(subText);
        }
    }

    private SelectAdater selectAdater;

    public ThirdSelectDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        selectAdater = new SelectAdater(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        // Rows are separated by a line inset by dp2px(12) at both sides and dp2px(1) tall, each
        // cast down to whole pixels.
        setItemDecoration(new LineDecoration((int) dp2px(12), (int) dp2px(1)));
        setLayoutManager(manager);
        setAdapter(selectAdater);

        // Position i pairs iconArrays[i] with textArrays[i], so the login_thirds array must list
        // at least four names in the same order, or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] iconArrays = {R.drawable.ic_wechat, R.drawable.ic_qq, R.drawable.ic_facebook,R.drawable.ic_line};

        Resources mResource = context.getResources();
        String[] textArrays = mResource.getStringArray(R.array.login_thirds);
        List<ThirdItem> itemList = new ArrayList<>();
        for (int i = 0; i < iconArrays.length; i++) {
            ThirdItem item = new ThirdItem();
            item.setIcon(iconArrays[i]);
            item.setName(textArrays[i]);
            itemList.add(item);
        }

        selectAdater.setList(itemList);
    }

    @Override
    protected void onViewHolder(View contentView, Bundle savedInstanceState) {
        super.onViewHolder(contentView, savedInstanceState);

        // Passes whatever listener is stored at this moment, possibly null; a later
        // setOnItemClickListener call does not reach the adapter unless this runs again.
        selectAdater.setOnItemClickListener(onItemClickListener);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

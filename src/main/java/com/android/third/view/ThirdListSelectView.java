package com.android.third.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.third.R;
import com.android.third.api.ShareType;
import com.android.third.sharesdk.LineDecoration;
import com.android.third.sharesdk.model.ItemBond;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in platforms, one row each, with whether the account is bound to it. It starts with
 * every platform unbound, in the order of R.array.login_thirds.
 */
public class ThirdListSelectView extends FrameLayout {

    private final BaseQuickAdapter<ItemBond, BaseViewHolder> adapter =
            new BaseQuickAdapter<ItemBond, BaseViewHolder>(R.layout.third_item_view) {
                @Override
                protected void convert(BaseViewHolder holder, ItemBond item) {
                    ((ImageView) holder.getView(R.id.icon_view)).setImageResource(item.getIcon());
                    ((TextView) holder.getView(R.id.nametext)).setText(item.getName());
                    ((TextView) holder.getView(R.id.rig_label)).setText(item.isIseable() ? R.string.third_bound_text : R.string.third_unbound_text);
                }
            };

    public ThirdListSelectView(Context context) {
        this(context, null);
    }

    public ThirdListSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        int dp = (int) getResources().getDisplayMetrics().density;
        recyclerView.addItemDecoration(new LineDecoration(12 * dp, dp));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int[] icons = {R.drawable.ic_wechat, R.drawable.ic_qq, R.drawable.ic_facebook, R.drawable.ic_line};
        String[] names = getResources().getStringArray(R.array.login_thirds);
        ShareType[] types = ShareType.values();
        List<ItemBond> items = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            ItemBond item = new ItemBond();
            item.setIcon(icons[i]);
            item.setName(names[i]);
            item.setLogintype(types[i].getType());
            items.add(item);
        }
        adapter.setList(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public List<ItemBond> getThirdItems() {
        return adapter.getData();
    }

    /**
     * A null list keeps the rows that are shown.
     */
    public void setThirdItems(List<ItemBond> items) {
        if (items != null) {
            adapter.setList(new ArrayList<>(items));
        }
    }
}

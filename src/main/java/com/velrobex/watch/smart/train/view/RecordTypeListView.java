/*
 * Shows a vertical list of training class types, with at most one row marked as selected. setDatas
 * puts a made-up all entry with traintype -1 and the record_all_trian label at row 0. Tapping a
 * row marks it through setSelect and passes its TrianClsType to the OnCheckItemListener.
 * setSelectType marks a row from outside by matching traintype, without calling the listener.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.sport.traincls.TrianClsType;

import java.util.List;

public class RecordTypeListView extends RecyclerView {
    private RecordClsAdapter clsAdapter;
    private OnCheckItemListener onCheckItemListener;
    /**
     * Label for the all entry, read in initView before any setDatas call.
     */
    private String alltype;
    public RecordTypeListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecordTypeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordTypeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        clsAdapter = new RecordClsAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        addItemDecoration(new ItemSpace(dpTopx(10), dpTopx(12)));
        setAdapter(clsAdapter);

        alltype = context.getString(R.string.record_all_trian);

        clsAdapter.setOnItemClickListener((adapter, view, position) -> {
            clsAdapter.setSelect(position);

            TrianClsType trianClsType = (TrianClsType) adapter.getItem(position);
            if (onCheckItemListener != null) {
                onCheckItemListener.onCheckItem(trianClsType);
            }
        });
    }

    public void setSelectType(TrianClsType clsType) {
        // A null type and traintype -1 both mean the all entry, which setDatas places at row 0.
        if (clsType == null || clsType.getTraintype() == -1) {
            clsAdapter.setSelect(0);
            return;
        }

        clsAdapter.selectType(clsType);
    }

    /**
     * A null list is ignored and the rows stay as they were. Otherwise the all entry is inserted
     * into the passed list itself, so the caller's list grows by one and must be modifiable.
     */
    public void setDatas(List<TrianClsType> trianClsTypes) {
        if (trianClsTypes == null) {
            return;
        }
        TrianClsType trianClsType = new TrianClsType();
        trianClsType.setTraintype(-1);
        trianClsType.setBigname("");
        trianClsType.setSmname(alltype);

        trianClsTypes.add(0, trianClsType);
        clsAdapter.setList(trianClsTypes);
    }

    public void setOnCheckItemListener(OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public int dpTopx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnCheckItemListener {
        void onCheckItem(TrianClsType trianClsType);
    }

    private class RecordClsAdapter extends BaseQuickAdapter<TrianClsType, BaseViewHolder> {
        /**
         * Position of the marked row; until something selects a row it is -1, so no row shows the
         * mark.
         */
        private int select = -1;

        public RecordClsAdapter() {
            super(R.layout.record_cls_item);
        }

        public void setSelect(int s) {
            select = s;
            // Refreshes every row because both the old and the new marked row must redraw.
            notifyDataSetChanged();
        }

        /**
         * Marks the first row whose traintype matches; when none matches, the previous mark stays.
         */
        public void selectType(TrianClsType clsType) {
            List<TrianClsType> data = getData();
            for (int i = 0; i < data.size(); i++) {
                TrianClsType t = data.get(i);
                if (clsType.getTraintype() == t.getTraintype()) {
                    setSelect(i);
                    break;
                }
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, TrianClsType item) {
            ImageView imageView = holder.findView(R.id.icon_record);
            TextView clsName = holder.findView(R.id.record_cls_name);
            TextView typeNames = holder.findView(R.id.record_type_names);
            View lineView = holder.findView(R.id.check_cls_view);
            int index = getItemPosition(item);
            lineView.setVisibility(index == select ? VISIBLE : GONE);
            // Row 0 is the all entry and gets the local icon; every other row loads its iconurl
            // through Glide.
            if (index == 0) {
                imageView.setImageResource(R.drawable.record_cls_all_ic);
            } else {
                Glide.with(getContext()).load(item.getIconurl()).into(imageView);
            }

            String bigname = item.getBigname();
            // A dash joins the names only when bigname is present: bigname "Run" and smname
            // "Outdoor" show "Run" and "-Outdoor", while the all entry shows an empty class name
            // and its label.
            String line = TextUtils.isEmpty(bigname) ? "" : "-";
            clsName.setText(bigname);
            typeNames.setText(line + item.getSmname());
        }
    }

    private class ItemSpace extends ItemDecoration {
        private int space;
        private int w_space;

        public ItemSpace(int space,
                         int w_space) {
            this.space = space;
            this.w_space = w_space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            // Every row gets the top gap and both side gaps and no bottom gap, so the last row
            // sits flush with the list's end.
            outRect.top = space;
            outRect.left = w_space;
            outRect.right = w_space;
        }
    }
}

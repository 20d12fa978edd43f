/*
 * Shows a scrolling training history. A HeadTotalView header sits at adapter position 0 and shows
 * the totals passed to setTotalRecord, and each RecordHisModel below it is one row. setDatas and
 * addDatas take grouped RecordGroupModel lists, and formatDatas flattens them, stamping each
 * record with its group date and its place in the group. The adapter's convert reads those stamps
 * to show a date label on a group's first row and to round the group's outer corners. Taps on a
 * row's record_item child go to the listener set by setOnItemClickListener.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.sport.RecordGroupModel;
import com.bralelio.net.model.sport.RecordHisModel;
import com.bralelio.net.model.sport.TotalRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录总览
 */
public class RecordTotalView extends RecyclerView {
    private RecordAdapter reAdapter;
    /**
     * Created in initView, which every constructor runs; setTotalRecord and setTopDateText write
     * straight into it.
     */
    private HeadTotalView headTotalView;
    private OnItemClickListener onItemClickListener;

    public RecordTotalView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecordTotalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordTotalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        reAdapter = new RecordAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        // Both gaps are 12dp: the first goes above the first record and below the last, the second
        // on the left and right of every non-header row.
        addItemDecoration(new ItemSpace(dpTopx(12), dpTopx(12.0f)));
        setAdapter(reAdapter);

        headTotalView = new HeadTotalView(context);
        // With the header installed, position 0 is the header and the first record is at position
        // 1, which ItemSpace relies on.
        reAdapter.setHeaderView(headTotalView);

        reAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only clicks on the record_item child, registered in RecordAdapter's constructor,
                // are forwarded, and only when a listener is set.
                if (view.getId() == R.id.record_item) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(adapter, view, position);
                    }
                }
            }
        });
    }

    public RecordAdapter getReAdapter() {
        return reAdapter;
    }

    /**
     * Each null total is shown as 0. Distance is divided by 1000 before setTotalKm, so 2500 shows
     * as 2.5.
     */
    public void setTotalRecord(TotalRecord totalRecord) {
        Float calorie = totalRecord.getTotalCalorie();
        Float distance = totalRecord.getTotalDistance();
        Long duration = totalRecord.getTotalDuration();
        Integer totalCount = totalRecord.getTotalCount();

        headTotalView.setTotalCal(calorie == null ? 0 : calorie);
        headTotalView.setTotalKm(distance == null ? 0 : (distance / 1000.0f));
        headTotalView.setTotalTime(duration == null ? 0 : duration);
        headTotalView.setTotalCount(totalCount == null ? 0 : totalCount);
    }

    public void setTopDateText(CharSequence charSequence) {
        headTotalView.setTopDateText(charSequence);
    }

    /**
     * Replaces all rows; a null list clears them because formatDatas returns an empty list.
     */
    public void setDatas(List<RecordGroupModel> models) {
        reAdapter.setList(
                formatDatas(models)
        );
    }

    /**
     * Indexes restart at 0 per group in every batch, so a group continuing from the previous batch
     * gets its own date label and rounded top.
     */
    public void addDatas(List<RecordGroupModel> models) {
        reAdapter.addData(formatDatas(models));
    }

    /**
     * Writes into each record object itself: cdate from its group, index within the group, end on
     * the last record, and once when the group has one record. A group of three gets indexes 0, 1,
     * 2, with end only on 2 and once false. A group of one gets index 0 with end and once both
     * true. An empty group adds nothing.
     */
    private List<RecordHisModel> formatDatas(List<RecordGroupModel> models) {
        if (models == null) {
            return new ArrayList<>();
        }

        List<RecordHisModel> records = new ArrayList<>();
        for (RecordGroupModel model : models) {
            List<RecordHisModel> list = model.getList();
            for (int i = 0; i < list.size(); i++) {
                RecordHisModel item = list.get(i);
                item.setCdate(model.getCdate());
                item.setEnd(i == list.size() - 1);
                item.setIndex(i);
                item.setOnce(list.size() == 1);
                records.add(item);
            }
        }
        return records;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adding 0.5 makes the int cast round to nearest: 30dp at density 2.625 is 78.75, plus 0.5
     * gives 79.
     */
    public int dpTopx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Estimates scroll as first visible position times that child's height, minus its top, taking
     * every row to share that height. Position 3, height 200 and top -50 give 650. Needs a
     * laid-out child at that position.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private class ItemSpace extends ItemDecoration {
        private int vhSpace;
        private int whSpace;

        public ItemSpace(int vhSpace,
                         int whSpace) {
            this.vhSpace = vhSpace;
            this.whSpace = whSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Positions count the header. With only the header present, count - 1 is 0, so the
            // header itself gets the bottom gap.
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == 1) {
                //第一个item添加上边距
                outRect.top = vhSpace;
            }
            if (position == count - 1) {
                //最后一个item下边距
                outRect.bottom = vhSpace;
            }
            if (position != 0) {
                //需要设置边距的items, 头部不能设置左右边距
                outRect.left = whSpace;
                outRect.right = whSpace;
            }
        }
    }

    /**
     * Binds flattened records to record_item_list_view rows. Implementing LoadMoreModule makes the
     * library build this adapter's load-more module through addLoadMoreModule.
     */
    public class RecordAdapter extends BaseQuickAdapter<RecordHisModel, BaseViewHolder> implements LoadMoreModule {

        public RecordAdapter() {
            super(R.layout.record_item_list_view);
            addChildClickViewIds(R.id.record_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, RecordHisModel model) {
            TextView groupTime = holder.findView(R.id.group_time);
            View line = holder.findView(R.id.line);
            RecordListItemView recordListItemView = holder.findView(R.id.record_item);

            groupTime.setText(model.getCdate());
            // The date label shows only above a group's first record, and the item's divider line
            // shows on every other record.
            groupTime.setVisibility(model.getIndex() == 0 ? View.VISIBLE : View.GONE);
            recordListItemView.setLineVis(model.getIndex() != 0);

            // Row views are recycled, so radii are reset first; otherwise a row could keep corners
            // rounded for an earlier record.
            recordListItemView.setTopRadius(0.0f);
            recordListItemView.setBottomRadius(0.0f);

            if (model.getIndex() == 0) {
                recordListItemView.setTopRadius(dpTopx(30));
            }
            if (model.isEnd()) {
                recordListItemView.setBottomRadius(dpTopx(30));
            }

            // A single-record group is both first and last, so all corners are rounded.
            if (model.isOnce()) {
                recordListItemView.setRadiusAll(dpTopx(30));
            }

            recordListItemView.setClipBackground(true);
            recordListItemView.postInvalidate();
            recordListItemView.setRecordHisModel(model);
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}

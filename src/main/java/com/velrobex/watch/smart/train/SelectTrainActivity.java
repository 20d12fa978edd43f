/*
 * Lets the user pick one of three training types from a vertical list and returns the choice to
 * the caller. onCreate builds parallel label, code and icon arrays into TrainItem rows and loads
 * them into the adapter. It then marks the row whose code equals the incoming "type" extra. A tap
 * marks that row, puts its code back under "type" with RESULT_OK and closes the screen. The
 * adapter keeps the checked row as a position and redraws every row when it changes, while
 * ItemSpace adds the spacing around rows.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/CheckTrainActivity")
public class SelectTrainActivity extends ToolBarActivity {

    private RecyclerView mListView;

    private TrainTypeAdapter typeAdapter;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_check_train;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListView = findViewById(R.id.trianlist);

        setTitleText(getString(R.string.select_triantype_title));
        showTextIconBack();
        setOnLeftClickListener(view -> finish());

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which matches the code of the third row, so that
        // row starts checked.
        int selecType=intent.getIntExtra("type",0);

        typeAdapter=new TrainTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int itemSpace = getResources().getDimensionPixelSize(R.dimen.dp10);
        int w_space = getResources().getDimensionPixelSize(R.dimen.dp12);

        // Gives each row a dp10 gap above it and dp12 on both sides.
        mListView.addItemDecoration(new ItemSpace(itemSpace,w_space));
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(typeAdapter);

        String[] lables = {getString(R.string.train_type_run),
                getString(R.string.train_type_cycl),
                getString(R.string.train_type_walk)};
        // Codes are not positions: row 0 sends 1, row 1 sends 2 and row 2 sends 0. The three
        // arrays must keep the same length and order, since the loop pairs them by index and runs
        // over the labels' length.
        int[] codes = new int[]{1,
                2,
                0
        };
        int[] icons = new int[]{R.drawable.ic_out_run
                , R.drawable.ic_out_cycl
                ,R.drawable.ic_out_walk};

        List<TrainItem> list=new ArrayList<>();

        for(int i=0; i< lables.length; i++){
            list.add(new TrainItem(lables[i],codes[i],icons[i]));
        }

        typeAdapter.setList(list);

        // Must follow setList, because it searches the adapter's current data; a code that no row
        // has leaves nothing checked.
        typeAdapter.setSelecType(selecType);

        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marking the row is immediately followed by finish, so the caller sees only the
            // returned code.
            typeAdapter.setSelectItem(position);
            TrainItem trainItem = (TrainItem) adapter.getItem(position);

            Intent intent12=new Intent();
            // The caller reads the selection from this extra; for the third row the value is 0,
            // the same as the default above.
            intent12.putExtra("type", trainItem.getCode());
            setResult(RESULT_OK,intent12);
            finish();
        });
    }

    private class TrainTypeAdapter extends BaseQuickAdapter<TrainItem, BaseViewHolder> {

        /**
         * -1 means no row is checked.
         */
        private int selectItem=-1;

        public TrainTypeAdapter() {
            super(R.layout.train_type_item);
        }

        public void setSelecType(int trainTye){
            List<TrainItem> data = getData();
            for(int i = 0; i< data.size(); i++){
                // The first matching code wins; the codes here are distinct, so at most one row
                // can match.
                if(data.get(i).getCode()==trainTye){
                    setSelectItem(i);
                    break;
                }
            }
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
            // A full refresh, so the previously checked row also hides its mark.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, TrainItem trainItem) {
            ImageView imageView = helper.findView(R.id.iconview);
            TextView lable_tv = helper.findView(R.id.lable_tv);
            ImageView check_view = helper.findView(R.id.check_view);

            imageView.setImageResource(trainItem.getIcon());
            lable_tv.setText(trainItem.getLable());

            // The position is looked up from the item, so the check mark follows the item's index
            // in the current data.
            int itemPosition = getItemPosition(trainItem);

            check_view.setVisibility(selectItem==itemPosition?View.VISIBLE:View.GONE);
        }
    }

    private class TrainItem{

        private String lable;

        private int code;

        private int icon;

        public TrainItem(String lable, int code, int icon) {
            this.lable = lable;
            this.code = code;
            this.icon = icon;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }

    private class ItemSpace extends RecyclerView.ItemDecoration{

        private int space,w_space;

        public ItemSpace(int space, int w_space) {
            this.space = space;
            this.w_space = w_space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The bottom offset stays zero, so the top offset alone separates rows, and the first
            // row also gets it.
            outRect.top=space;
            outRect.left=w_space;
            outRect.right=w_space;
        }
    }
}

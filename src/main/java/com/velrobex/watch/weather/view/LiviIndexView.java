/*
 * Shows life-index data as one tab per LiviIndexItem, plus a list of that item's dated rows.
 * setDatas stores the items, rebuilds the tabs and shows item 0. Selecting a tab calls
 * showPositionInfo, which sets the description, copies the item's rows into tempList and gives the
 * adapter either the first row only or all rows, depending on the expand checkbox. Clicking the
 * checkbox switches between those two views from tempList. Each row's level label is colored from
 * a palette picked by the item's dtype through colorGroup. Access to datas is serialized by
 * locking on that list.
 */
package com.velrobex.watch.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.weather.R;
import com.velrobex.watch.widgets.tabLayout.TabLayout;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.LiviList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiviIndexView extends LinearLayout {

    private TabLayout tabLayout;
    private RecyclerView liviListView;
    private CheckBox expandCb;
    private TextView descView;
    /**
     * Items in tab order. Tab position p shows datas.get(p).
     */
    private List<LiviIndexItem> datas = new ArrayList<>();
    /**
     * All rows of the selected item. The expand toggle rebuilds the adapter list from it.
     */
    private List<LiviList> tempList = new ArrayList<>();
    /**
     * Maps dtype keys 1 to 16 to one of the four palettes.
     */
    private Map<Integer,int[]> colorGroup = new HashMap<>();
    private LiviAdapter liviAdapter;
    /**
     * exp and unexp are the checkbox labels for the collapsed and expanded states.
     */
    private String exp;
    private String unexp;
    //3
    private int[] color3;
    //4
    private int[] color4;
    //5
    private int[] color5;
    //7
    private int[] color7;

    public LiviIndexView(Context context) {
        super(context);
        initView(context);
    }

    public LiviIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiviIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.tab_livi_view,this);
        tabLayout = findViewById(R.id.tabLayout);
        liviListView = findViewById(R.id.listview);
        expandCb = findViewById(R.id.expan_cb);
        descView = findViewById(R.id.desc_view);
        liviListView.setNestedScrollingEnabled(false);
        exp = getResources().getString(R.string.weather_liviindex_exp);
        unexp = getResources().getString(R.string.weather_liviindex_unexp);
        color3= new int[]{Color.parseColor("#4FC34C"),Color.parseColor("#B1BE00"),Color.parseColor("#DC4A36")};
        color4 = new int[]{Color.parseColor("#4FC34C"),Color.parseColor("#8CD910"),Color.parseColor("#D19E00"),Color.parseColor("#DC4A36")};
        color5 = new int[]{Color.parseColor("#4FC34C"),Color.parseColor("#8CD910"),Color.parseColor("#D19E00"),Color.parseColor("#DA722F"),Color.parseColor("#DC4A36")};
        color7 = new int[]{Color.parseColor("#4FC34C"),Color.parseColor("#6BD12F"),Color.parseColor("#8CD910"),Color.parseColor("#B1BE00"),Color.parseColor("#D19E00"),Color.parseColor("#DA722F"),Color.parseColor("#DC4A36")};
        // Several dtypes share the same palette array by reference.
        colorGroup.put(1,color3);
        colorGroup.put(2,color4);
        colorGroup.put(3,color7);
        colorGroup.put(4,color3);
        colorGroup.put(5,color5);
        colorGroup.put(6,color5);
        colorGroup.put(7,color5);
        colorGroup.put(8,color7);
        colorGroup.put(9,color4);
        colorGroup.put(10,color5);
        colorGroup.put(11,color4);
        colorGroup.put(12,color5);
        colorGroup.put(13,color7);
        colorGroup.put(14,color7);
        colorGroup.put(15,color5);
        colorGroup.put(16,color5);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        liviListView.setLayoutManager(manager);
        int decorHeight = getResources().getDimensionPixelSize(R.dimen.decorLine_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.decorLine_padding);
        // Adds row spacing and side padding; see DecorationItem.
        liviListView.addItemDecoration(new DecorationItem(decorHeight,padding));
        liviAdapter = new LiviAdapter();
        liviListView.setAdapter(liviAdapter);
        // Only a tab selection updates the content. Unselect and reselect do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showPositionInfo(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        expandCb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state. The label then reads unexp while expanded and exp while collapsed.
                boolean isChecked = expandCb.isChecked();
                expandCb.setText(isChecked?unexp:exp);
                if(isChecked){
                    liviAdapter.setList(tempList);
                }else{
                    // Collapsed shows at most the first row, or nothing if tempList is empty.
                    List<LiviList> tmp = new ArrayList<>();
                    if(tempList.size()>=1){
                        tmp.add(tempList.get(0));
                    }
                    liviAdapter.setList(tmp);
                }
            }
        });
    }




    //显示指数信息
    private void showPositionInfo(int position){
        // tempList is cleared first. A position beyond datas then leaves the description and
        // adapter unchanged, but the expand toggle will find no rows.
        synchronized (datas){
            tempList.clear();
            if(position<datas.size()){
                LiviIndexItem item = datas.get(position);
                descView.setText(item.getDesc());
                List<LiviList> list = item.getList();
                tempList.addAll(list);
                List<LiviList> tmp = new ArrayList<>();
                // When the item has rows and the box is unchecked, only the first row is shown.
                // Otherwise every row is shown, including when the list is empty.
                if(list.size()>=1&&!expandCb.isChecked()){
                    tmp.add(list.get(0));
                }else{
                    tmp.addAll(list);
                }
                // The palette must be set before setList so the rebound rows use this item's
                // colors.
                liviAdapter.setColors(colorGroup.get(item.getDtype()));
                liviAdapter.setList(tmp);
            }
        }
    }

    public void setDatas(List<LiviIndexItem> list){
        synchronized (datas){
            // The old items are dropped before validation, so an empty call also empties datas.
            datas.clear();
            // Null or empty hides the expand box, clears the tabs and rows, and returns.
            if(list==null||list.size()<1){
                expandCb.setVisibility(GONE);
                tabLayout.removeAllTabs();
                liviAdapter.setList(new ArrayList<>());
                return;
            }
            expandCb.setVisibility(VISIBLE);
            datas.addAll(list);
            // Tabs are rebuilt first, then position 0 is shown explicitly.
            showTabItems(list);
            showPositionInfo(0);
        }
    }

    /**
     * Builds tabs from the list argument, which shadows the datas field. It leaves datas
     * untouched.
     */
    public void showTabItems(List<LiviIndexItem> datas){
        tabLayout.removeAllTabs();
        for(LiviIndexItem item:datas){
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(item.getDname());
            tabLayout.addTab(tab);
        }
    }


    private final class LiviAdapter extends BaseQuickAdapter<LiviList,BaseViewHolder>{

        private int[] colors;
        /**
         * currdate is captured once when the adapter is created. A row whose date string equals it
         * in yyyy-MM-dd form is labeled with the today string.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private String currdate = dateFormat.format(new Date());
        private String today = getResources().getString(R.string.weather_today);
        public LiviAdapter() {
            super(R.layout.livi_item_view);
        }

        public void setColors(int[] colors){
            this.colors = colors;
        }

        @Override
        protected void convert(BaseViewHolder holder, LiviList item) {
            TextView dateView = (TextView) holder.findView(R.id.date_view);
            TextView levelView = (TextView) holder.findView(R.id.level_view);
            TextView desView = (TextView) holder.findView(R.id.des_view);
            dateView.setText(currdate.equals(item.getDate())?today:item.getDate());
            levelView.setText(item.getCategory());
            // The background must be a GradientDrawable. mutate() gives this view its own drawable
            // state, so recoloring does not affect other views sharing it.
            GradientDrawable gd = (GradientDrawable) levelView.getBackground().mutate();
            try{
                // Levels at or above the palette size use the last color. For example, level 5
                // with a three-color palette gives index 2. A non-numeric level leaves the color
                // unchanged.
                int level = Integer.parseInt(item.getLevel());
                gd.setColor(colors[level>=colors.length?colors.length-1:level]);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            desView.setText(item.getText());

        }
    }

    /**
     * Gives each row half of decorHeight above and below, so adjacent rows are one full
     * decorHeight apart. The last row gets a full decorHeight below, and every row gets padding on
     * both sides. For example, with decorHeight 10, a middle row gets top 5 and bottom 5, and the
     * last row gets top 5 and bottom 10.
     */
    private class DecorationItem extends RecyclerView.ItemDecoration{

        private int decorHeight;
        private int padding;

        public DecorationItem(int decorHeight, int padding) {
            this.decorHeight = decorHeight;
            this.padding = padding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // count is the adapter index of the last item.
            int count = state.getItemCount()-1;
            int top = decorHeight/2;
            int bottom = position==count?decorHeight: decorHeight/2;
            outRect.top = top;
            outRect.bottom = bottom;
            outRect.left = padding;
            outRect.right = padding;
        }
    }

}

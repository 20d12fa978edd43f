/*
 * Displays the watch's music list in a vertical RecyclerView inside a SwipeRefreshLayout, with
 * side insets and a thin divider under every row. Refresh handling is left to the caller through
 * setOnRefreshListener and setRefreshing, and the adapter is handed out through getMusicAdapter.
 * In selection mode the adapter keeps a map from row position to checked state. A row click
 * toggles that entry and redraws the rows, convert reads the map to tick each row's radio button,
 * and getSelectItems turns the checked positions back into WMusic items.
 */
package com.velrobex.watch.smart.view.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.model.music.WMusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchMusicListView extends LinearLayout {

    private RecyclerView listView;
    private SwipeRefreshLayout refreshLayout;
    private ListMusicAdapter musicAdapter;
    public WatchMusicListView(Context context) {
        super(context);
        initView(context);
    }

    public WatchMusicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatchMusicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.watch_music_list_view,this);
        refreshLayout=findViewById(R.id.refresh);
        listView=findViewById(R.id.list_view);
        musicAdapter=new ListMusicAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // A 12dp side inset and a 1dp divider, converted to pixels with this view's density.
        listView.addItemDecoration(new ItemDecoration(dpTopx(12f),dpTopx(1f)));
        listView.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Outside selection mode clicks do nothing here; the adapter's own setSelectItem
                // checks the mode as well.
                if (!musicAdapter.isSeleModle()){return;}
                musicAdapter.setSelectItem(position);
            }
        });
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean isRefreshing){
        refreshLayout.setRefreshing(isRefreshing);
    }
    public ListMusicAdapter getMusicAdapter() {return musicAdapter;}
    /**
     * Same rounding as a nearest-pixel conversion: 1dp at density 2.625 gives 2.625 + 0.5 = 3.125,
     * so 3 px.
     */
    public int dpTopx(float dp){final float scale = getContext().getResources().getDisplayMetrics().density;return (int) (dp * scale + 0.5f);}

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private int wSpace;
        private int lineH;
        private Paint mPaint;

        public ItemDecoration(int wSpace,int lineH) {
            this.wSpace=wSpace;
            this.lineH=lineH;
            mPaint=new Paint();
            mPaint.setColor(Color.parseColor("#EEEEEE"));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Insets every row by wSpace on both sides; top and bottom stay as the superclass left
            // them.
            outRect.left=wSpace;
            outRect.right=wSpace;
        }
        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                float left = view.getLeft();
                float right = view.getRight();
                // The divider runs from the row's bottom edge down lineH pixels, and is inset a
                // further wSpace from the row's own left and right edges.
                float top = view.getBottom();
                float bottom = view.getBottom()+lineH;
                c.drawRect(left+wSpace,top,right-wSpace,bottom,mPaint);//画横线
            }
        }
    }
    //音乐列表适配器
    public class ListMusicAdapter extends BaseQuickAdapter<WMusic, BaseViewHolder> {
        /**
         * When false, both setSelectItem methods ignore calls and convert hides the radio buttons.
         */
        private boolean isSeleModle;
        /**
         * Keyed by adapter position, not by item, so positions must still match getData() when
         * read; a missing key counts as unchecked.
         */
        private Map<Integer,Boolean> select =new HashMap<>();
        public ListMusicAdapter() {
            super(R.layout.watch_music_item);
        }
        public void setSelectItem(int position, boolean isSelect){
            if (!isSeleModle){return;}
            // An existing entry wins; otherwise isSelect is taken as the current state, so a first
            // call with true stores false. Unlike the overload below, this does not redraw the
            // rows.
            boolean isSl = select.get(position) != null ? select.get(position) : isSelect;
            select.put(position,!isSl);
        }
        protected void setSelectItem(int position){
            if (!isSeleModle){return;}
            // Toggle: a missing or false entry becomes true and true becomes false, then every row
            // is rebound so the radio buttons follow.
            boolean isSl = select.get(position)==null?false: select.get(position);
            select.put(position,!isSl);
            notifyDataSetChanged();
        }
        public List<WMusic> getSelectItems(){
            List<WMusic> selectList=new ArrayList<>();
            // Iterates in HashMap order, so the result is not sorted by position; entries toggled
            // back to false are skipped.
            for (Map.Entry<Integer,Boolean> entry : select.entrySet()) {
                if (entry.getValue()){selectList.add(getData().get(entry.getKey()));}
            }
            return selectList;
        }

        public void removeItems(List<WMusic> list){
            if (list==null||list.size()==0){return;}
            // Cleared before removing, since each removal shifts later positions and would leave
            // keys pointing at other rows.
            select.clear();
            for (WMusic m:list) {remove(m);}
        }

        public boolean isSeleModle() {return isSeleModle;}
        public void setSeleModle(boolean seleModle) {
            isSeleModle = seleModle;
            // Leaving selection mode drops all choices, so re-entering it starts with nothing
            // checked; the redraw then shows or hides the radio buttons.
            if(!seleModle){select.clear();}
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holde, WMusic musicInfo) {
            TextView pieNum= holde.findView(R.id.w_mus_name);
            TextView speed= holde.findView(R.id.w_mus_des);
            ImageView onItem= holde.findView(R.id.w_mus_on);
            RadioButton rbtn = holde.findView(R.id.w_mus_rbtn);
            // The w_mus_on image is hidden for every row.
            onItem.setVisibility(View.GONE);
            rbtn.setVisibility(isSeleModle? View.VISIBLE:View.GONE);
            pieNum.setText(musicInfo.getName());
            String size = Formatter.formatFileSize(getContext(), musicInfo.getSize());
            String artist = musicInfo.getArtist();
            // A null artist leaves only a leading space before the formatted size, such as " 3.5
            // MB".
            speed.setText((artist==null?"":artist)+" "+size);

            //选中的列表中存在的就显示为true，否则就显示为false
            int itemPosition = getItemPosition(musicInfo);
            boolean isS  = select.get(itemPosition) != null ? select.get(itemPosition) : false;
            rbtn.setChecked(isS);
        }
    }
}

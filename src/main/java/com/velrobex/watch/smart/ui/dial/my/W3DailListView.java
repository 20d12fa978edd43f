/*
 * Shows MDialBean dials in a three-column grid under a header built in code, made of the device's
 * watch image and a bold title. The private adapter keeps the selected watch id and draws a border
 * only around the row whose watchid matches it. Each row's name follows the locale's region, and
 * its image is loaded as a circle through Glide. Public methods pass data, selection, the device
 * and click listeners on to the adapter and the header image. scrollToWatchid finds a row by watch
 * id and scrolls past the header.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.view.BorderImageView;
import com.velrobex.watch.smart.view.WatchImageView;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.bralelio.net.model.watch.dial.MDialBean;
import com.alvivik.wear.model.WearDevice;

import java.util.List;
import java.util.Locale;

public class W3DailListView extends RecyclerView {
    private W3DailAdapter w3DailAdapter;
    /**
     * Kept as a field so setWeaDevice can update the header image after construction.
     */
    private WatchImageView dialImageView;

    public W3DailListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public W3DailListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public W3DailListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The header is built by hand: the image has a 22 dp top margin, and the title has 12 dp side
     * margins and 12 dp padding on every side. Once set on the adapter, the header takes adapter
     * position 0.
     */
    private void initView(Context context) {
       LinearLayout headView = new LinearLayout(context);
       headView.setOrientation(LinearLayout.VERTICAL);
       headView.setGravity(Gravity.CENTER);
       headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
       dialImageView = new WatchImageView(context);
       LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
       layoutParams.topMargin = dpTopx(22);
       headView.addView(dialImageView,layoutParams);

       LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
       layoutParams1.leftMargin = dpTopx(12);
       layoutParams1.rightMargin = dpTopx(12);
       final int padding = dpTopx(12);
       final MediumBoldTextView title = new MediumBoldTextView(context);
       title.setGravity(Gravity.CENTER_VERTICAL);
       title.setPadding(padding,padding,padding,padding);
       title.setTextColor(Color.parseColor("#222222"));
       title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
       headView.addView(title,layoutParams1);
       title.setText(getResources().getString(R.string.dial_install_title));
       w3DailAdapter = new W3DailAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Uses the same dimension as the other dial list, so both grids space their items alike.
        int decorn =  getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        addItemDecoration(new W3ItemDecoration(3,decorn,true));
        setLayoutManager(gridLayoutManager);
        w3DailAdapter.setHeaderView(headView);
        setAdapter(w3DailAdapter);
    }


    public void setDatas(List<MDialBean> datas){
        w3DailAdapter.setList(datas);
    }

    public void setSelectWatchid(int watch){
         w3DailAdapter.setSelectWatchid(watch);
    }

    public int getSelectWatchid(){
        return w3DailAdapter.getSelectWatchid();
    }

    public void setWeaDevice(WearDevice device){
        dialImageView.setDevice(device);
    }

    /**
     * indexOfWatchid returns a data index, so +1 skips the header. A -1 input or a -1 lookup
     * result means no scroll, and the scroll runs 100 ms after posting.
     */
    public void scrollToWatchid(int watchid){
        if(watchid == -1) return;
        final int pos = w3DailAdapter.indexOfWatchid(watchid);
        if(pos == -1) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(pos + 1);
            }
        },100);
    }

    private class W3DailAdapter extends BaseQuickAdapter<MDialBean, BaseViewHolder> {

        /**
         * Stays 0 until set, and is compared with each bean's watchid when its row is bound.
         */
        private int selectWatchid;

        public W3DailAdapter() {
            super(R.layout.my_dial_item_view);
        }

        public int getSelectWatchid() {
            return selectWatchid;
        }

        /**
         * A full refresh is used because both the old and the new selected rows must change their
         * border.
         */
        public void setSelectWatchid(int selectWatchid) {
            this.selectWatchid = selectWatchid;
            notifyDataSetChanged();
        }

        /**
         * Searches the data in order and returns the first match's index, or -1 when nothing
         * matches, including when the list is empty.
         */
        public int indexOfWatchid(int watchid){
            List<MDialBean> list = getData();
            for(int i=0;i<list.size();i++){
                if(watchid==list.get(i).getWatchid()){
                    return i;
                }
            }
            return -1;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, MDialBean dialBean) {
            BorderImageView imageView = (BorderImageView) holder.findView(R.id.dial_imgview);
            TextView textView = (TextView) holder.findView(R.id.nameview);
            // The Chinese name is shown only when isZh sees region CN; any other region shows the
            // English name.
            textView.setText(isZh() ? dialBean.getName() : dialBean.getEnname());
            loadImage(dialBean.getDial_img(),imageView);
            // The radius is set on every bind because recycled views carry earlier state. The
            // border is then shown or hidden, so a recycled row never keeps an old highlight.
            imageView.setBorderRadius(24);
            imageView.setShowBorder(selectWatchid == dialBean.getWatchid());
        }


        /**
         * Glide is tied to the adapter's context. It shows the default dial image while loading
         * and also when the url is null, and it crops the result to a circle.
         */
        private void loadImage(String url,ImageView imageView){
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.dial_circimg_def)
                    .fallback(R.drawable.dial_circimg_def)
                    .circleCrop()
                    .into(imageView);
        }
    }

    /**
     * Uses the same offset rules as the other dial list's decoration. With spanCount 3 and spacing
     * 10 with edges, the columns get 10/3, 7/6 and 4/10 left/right, so every gap adds up to 10.
     */
    public class W3ItemDecoration extends ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public W3ItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            // Subtracting one skips the header. Negative results, for the header and for detached
            // views, get no offsets.
            int position = parent.getChildAdapterPosition(view)-1; // item position
            if(position<0){
                return;
            }
            int column = position % spanCount; // item column
            if (includeEdge) {
                // The first row (positions 0 to 2) also gets a top inset, and every item gets a
                // bottom inset, so rows are spaced evenly.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer columns get no side inset, and the top inset starts
                // only at the second row.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        w3DailAdapter.setOnItemClickListener(listener);
    }

    /**
     * Reads the region code, not the language. Only CN returns true, so a Chinese-language locale
     * in another region gets English names.
     */
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            return true;
        }
        return false;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 22 dp at density 2.75
     * is 60.5, which plus 0.5 gives 61.
     */
    public int dpTopx(float dp){
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

/*
 * Shows a three-page guide in an AutoViewPager under a toolbar whose back button finishes the
 * activity. Each page pairs a fixed image with an entry of page_des_arr. One second after
 * creation, the pager moves from the first page to the second unless the activity is finishing.
 */
package com.velrobex.watch.ui.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.ui.R;

import java.util.ArrayList;
import java.util.List;

public class OpenMobileActivity extends ToolBarActivity {
    private AutoViewPager pagerView;
    private PageItemAdapter itemAdapter;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.open_model_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AutoViewPager sizes itself to the current page, which works because instantiateItem
        // gives each page its position as its id.
        pagerView = findViewById(R.id.pagerlist);


        showTextIconBack();
        setTitleText(getString(R.string.send_help_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The images are paired by index with strs, and the loop runs over strs.length, so
        // page_des_arr must have no more than three entries.
        int[] imgs = new int[]{R.mipmap.page_open_1, R.mipmap.page_open_2, R.mipmap.page_open_3};

        String[] strs = getResources().getStringArray(R.array.page_des_arr);
        List<PageItem> list = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            list.add(new PageItem(imgs[i], strs[i]));
        }
        itemAdapter = new PageItemAdapter(this, list);
        pagerView.setAdapter(itemAdapter);
        pagerView.setCurrentItem(0);
        // The delayed switch runs once and is skipped if the activity is finishing; there is no
        // repeating timer.
        pagerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                pagerView.setCurrentItem(1);
            }
        }, 1000);
    }

    /**
     * Inflates one page per PageItem, showing its image and text.
     */
    public class PageItemAdapter extends PagerAdapter {

        private Context context;
        /**
         * mDatas may be null, which getCount treats as zero pages.
         */
        private List<PageItem> mDatas;

        public PageItemAdapter(Context c, List<PageItem> list) {
            this.context = c;
            this.mDatas = list;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager to drop and rebuild every page on notifyDataSetChanged
            // instead of keeping the existing ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the container. The returned
            // view is the key that isViewFromObject compares against, and its id is its position,
            // which AutoViewPager looks the current page up by.
            View view = LayoutInflater.from(context).inflate(R.layout.page_item_layout, null, false);
            view.setId(position);
            ImageView imgView = view.findViewById(R.id.img_view);
            TextView desView = view.findViewById(R.id.des_tv);
            PageItem item = mDatas.get(position);
            imgView.setImageResource(item.getImg());
            desView.setText(item.getDes());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned from instantiateItem, which is the page itself.
            container.removeView((View) object);
        }
    }

}

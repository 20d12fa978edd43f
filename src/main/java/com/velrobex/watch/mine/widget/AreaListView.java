/*
 * Scrollable list of dialing areas with an alphabet index bar and a header row for the device's
 * own area. initView inflates the layout and wires the index bar, the header click and the row
 * click to an OnItemSelectListener. loadData then parses area/area.json from assets on a
 * background thread, sorts it with PinyinComparator and posts the result to the UI thread, where
 * initData fills the adapter and adds the header. searchAreaList swaps the adapter between the
 * full list and filtered matches, and index presses scroll to the first entry starting with the
 * pressed letter.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrobex.watch.common.util.AssetsUtil;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.indexbar.IndexBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AreaListView extends FrameLayout {

    private RecyclerView listView;
    private TextView hitTextView;
    private IndexBar indexBar;
    private LinearLayoutManager layoutManager;
    private AreaAdapter areaAdapter;
    private View headView;
    private TextView areaNameView;
    private TextView areaCodeView;

    /**
     * Full sorted list, written only on the UI thread after loading; the header lookup and search
     * scan copies of it.
     */
    private List<AreaBean> areaBeanList = new ArrayList<>();
    private PinyinComparator comparator;
    private IndexBar.OnIndexBarListener onIndexBarListener;
    /**
     * Read once in initView, so later locale changes neither re-sort the list nor switch which
     * names are shown, searched or sorted.
     */
    private Locale locale;
    private OnItemSelectListener onItemSelectListener;
    /**
     * Reused by every search: cleared at the start of searchAreaList and handed to the adapter as
     * the result list.
     */
    private List<AreaBean> seachList = new ArrayList<>();


    public AreaListView(Context context) {
        super(context);
        initView(context);
    }

    public AreaListView(Context context,
                        @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AreaListView(Context context,
                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.area_list_view, this);
        locale = getResources().getConfiguration().locale;
        indexBar = findViewById(R.id.indexBar);
        listView = findViewById(R.id.area_list);
        hitTextView = findViewById(R.id.bar_texthit);
        // Inflated without a parent; it is added to the adapter only in initData, once an area for
        // the device's country is found.
        headView = inflate(context, R.layout.area_head_item, null);
        areaNameView = headView.findViewById(R.id.area_name);

        areaCodeView = headView.findViewById(R.id.area_code);
        View itemLayout = headView.findViewById(R.id.item_layout);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        areaAdapter = new AreaAdapter(locale);

        comparator = new PinyinComparator(locale);
        hitTextView.setVisibility(View.GONE);
        indexBar.setHitTextView(hitTextView);
        indexBar.setOnIndexBarListener(new IndexBar.OnIndexBarListener() {
            @Override
            public void onIndexPressed(int index, String text) {
                // getIndex returns -1 for "#" or when nothing matches, so the scroll lands on
                // position 0. Adding the header count skips the header when one is shown, e.g. a
                // match at data index 5 scrolls to position 6 with a header.
                int postion = getIndex(text);
                layoutManager.scrollToPositionWithOffset(postion < 0 ? 0
                        : postion + areaAdapter.getHeaderLayoutCount(), 0);
                if (hitTextView != null) {
                    hitTextView.setVisibility(View.VISIBLE);
                    hitTextView.setText(text);
                }
                if (onIndexBarListener != null) {
                    onIndexBarListener.onIndexPressed(index, text);
                }
            }

            // Hides and clears the letter overlay when the touch on the index bar ends, then
            // forwards the end event to the outside listener.
            @Override
            public void onEventEnd() {
                if (hitTextView != null) {
                    hitTextView.setVisibility(View.GONE);
                    hitTextView.setText("");
                }
                if (onIndexBarListener != null) {
                    onIndexBarListener.onEventEnd();
                }
            }
        });
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new AreaListView.ItemDecoration());
        listView.setAdapter(areaAdapter);
        // The header carries its AreaBean in its tag, set in initData, so a header click reports
        // the same type of value as a row click.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = headView.getTag();
                AreaBean areaBean = (AreaBean) tag;
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemClick(areaBean);
                }
            }
        });

        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view, int position) {
                if (onItemSelectListener != null) {
                    AreaBean areaBean = (AreaBean) adapter.getItem(position);
                    onItemSelectListener.onItemClick(areaBean);
                }
            }
        });

        // Called last so every view, adapter and listener exists before the background load posts
        // its results.
        loadData();
    }

    /**
     * Reads, parses and sorts the JSON off the main thread. areaBeanList is cleared and filled on
     * the main thread through post, then handed to the adapter.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonStr = AssetsUtil.getJson("area/area.json",getContext());
                Gson gson = new Gson();
                final List<AreaBean> list = gson.fromJson(jsonStr, new TypeToken<List<AreaBean>>() {
                }.getType());
                // Sorting here keeps the comparator's pinyin conversion off the UI thread. The
                // list is final so the posted Runnable can read it.
                Collections.sort(list, comparator);
                post(new Runnable() {
                    @Override
                    public void run() {
                        areaBeanList.clear();
                        areaBeanList.addAll(list);
                        initData();
                    }
                });
            }
        }).start();

    }

    /**
     * Posts again, so the adapter update runs in a later UI-thread message than the list copy. The
     * header text is the locale's name plus " +" and the dialing number, so number 44 gives "Name
     * +44". No header is added when getAreaPosition returns null.
     */
    private void initData() {
        post(new Runnable() {
            @Override
            public void run() {
                areaAdapter.setList(areaBeanList);
                AreaBean areaBean = getAreaPosition();
                if (areaBean != null) {
                    String name = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())
                            ?
                            areaBean.getName_zh() : areaBean.getName_en();
                    String number = " +" + areaBean.getNumber();
                    areaNameView.setText(name+number);
                    areaCodeView.setText(areaBean.getCode());
                    headView.setTag(areaBean);
                    areaAdapter.setHeaderView(headView);
                }
            }
        });
    }

    public List<AreaBean> getAreaBeanList() {
        return areaBeanList;
    }

    /**
     * The layout must be a LinearLayoutManager, because it is cast for the index bar; any other
     * type throws ClassCastException.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        listView.setLayoutManager(layout);
        indexBar.setLayoutManager((LinearLayoutManager) layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        listView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnIndexBarListener(IndexBar.OnIndexBarListener onIndexBarListener) {
        this.onIndexBarListener = onIndexBarListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Maps the locale's country to an area code. Any country containing "CN" becomes "CHN"; other
     * countries are used as is. The first entry, in sorted order, whose code contains that string
     * wins. For example, country "CN" selects the first code containing "CHN". An empty country
     * returns null, so no header is shown.
     */
    private AreaBean getAreaPosition() {
        String currCode = locale.getCountry();
        if (TextUtils.isEmpty(currCode)) {
            return null;
        }
        if (currCode != null && (currCode.contains("CN") || (currCode.contains("zh_CN") ||
                currCode.contains("zh_CHN")))) {
            currCode = "CHN";
        }

        List<AreaBean> list = new ArrayList<>(areaBeanList);
        for (int i = 0; i < list.size(); i++) {
            AreaBean areaBean = list.get(i);
            if (areaBean.getCode().contains(currCode)) {
                return areaBean;
            }
        }
        return null;
    }

    /**
     * Returns an index into the adapter's current data, which is the search result list while a
     * search is active. Chinese locales compare the pinyin of name_zh with no separator; other
     * locales compare name_en. The first case-insensitive prefix match wins, so in English
     * pressing "b" finds the first name starting with B. Both "#" and no match give -1.
     */
    private int getIndex(String text) {
        if (text.equals("#")) {
            return -1;
        }
        int index = -1;
        List<AreaBean> list = areaAdapter.getData();
        boolean isSource = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.
                getLanguage());
        for (int i = 0; i < list.size(); i++) {
            String py = !isSource ? list.get(i).getName_en() :
                    Pinyin.toPinyin(list.get(i).getName_zh(), "");
            if (py.toUpperCase().startsWith(text.toUpperCase())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Spaces are removed first, so " a b " searches for "AB", and a query that is then empty
     * restores the full list. An area matches when the upper-cased query occurs in either name,
     * the code, the dialing number, the joined pinyin of name_zh or the string of syllable
     * initials. Matches keep the sorted order of areaBeanList.
     */
    public void searchAreaList(String value) {
        seachList.clear();
        String ov = value.replace(" ", "");
        if (TextUtils.isEmpty(ov)) {
            areaAdapter.setList(areaBeanList);
            return;
        }
        String val = ov.toUpperCase();
        List<AreaBean> list = new ArrayList<>(areaBeanList);
        for (int i = 0; i < list.size(); i++) {
            AreaBean areaBean = list.get(i);
            String name_zh = areaBean.getName_zh().toUpperCase();
            String name_en = areaBean.getName_en().toUpperCase();
            String code = areaBean.getCode().toUpperCase();
            String mobileCode = areaBean.getNumber();

            // The '-' separator keeps syllable boundaries. Syllables "AB" and "CD" give the
            // initials "AC" and, once the dashes are removed, the joined string "ABCD".
            String pinyin = Pinyin.toPinyin(name_zh, "-");
            String[] syllables = pinyin.split("-");
            String letterIndex = "";
            for (int j = 0; j < syllables.length; j++) {
                letterIndex = letterIndex + syllables[j].substring(0, 1);
            }
            pinyin = pinyin.replace("-", "");

            if (name_zh.indexOf(val) > -1 || name_en.indexOf(val) > -1 || code.indexOf(val) > -1 || mobileCode.indexOf(val) > -1 ||
                    pinyin.contains(val) || letterIndex.indexOf(val) > -1) {
                seachList.add(areaBean);
                continue;
            }

        }
        areaAdapter.setList(seachList);
    }

    /**
     * Draws a 1dp divider below each visible row, inset 12dp from both sides of the list.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        private int mDividerHeight;
        private int lineColor;
        private int paddingLeftRight = dp2px(12);
        private Paint mPaint = new Paint();

        public ItemDecoration() {
            mPaint.setColor(Color.TRANSPARENT);
            lineColor = Color.parseColor("#EEEEEE");
            mDividerHeight = dp2px(1);
        }

        /**
         * Adds no spacing, so rows keep their own height and the divider takes up the first 1dp
         * below each row instead of extra space.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawHorizontal(c, parent);
        }

        /**
         * Only attached children are visited, so dividers follow the rows now on screen, including
         * the header row when it is present.
         */
        private void drawHorizontal(Canvas canvas, RecyclerView parent) {
            int childCount = parent.getChildCount();
            final int left = paddingLeftRight;
            final int right = parent.getWidth() - paddingLeftRight;
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                final float top = child.getBottom();
                final float bottom = child.getBottom() + mDividerHeight;
                // The paint starts transparent and takes the line color here before each rectangle
                // is drawn.
                mPaint.setColor(lineColor);
                canvas.drawRect(left, top, right, bottom, mPaint);
            }

        }
    }


    public interface OnItemSelectListener {
        void onItemClick(AreaBean areaBean);
    }


    /**
     * Both branches run the names through Pinyin.toPinyin with spaces between syllables. They then
     * compare with String.compareTo, which orders by character code and so is case-sensitive.
     * Chinese locales sort by name_zh, all others by name_en.
     */
    public static class PinyinComparator implements Comparator<AreaBean> {
        private Locale locale;

        public PinyinComparator(Locale locale) {
            this.locale = locale;
        }

        @Override
        public int compare(AreaBean o1, AreaBean o2) {
            String cnstri1 = "";
            String cnstri2 = "";
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
                cnstri1 = Pinyin.toPinyin(o1.getName_zh(), " ");
                cnstri2 = Pinyin.toPinyin(o2.getName_zh(), " ");
            } else {
                cnstri1 = Pinyin.toPinyin(o1.getName_en(), " ");
                cnstri2 = Pinyin.toPinyin(o2.getName_en(), " ");
            }
            return cnstri1.compareTo(cnstri2);

        }
    }

    public static class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

        private Locale locale;

        public AreaAdapter(Locale locale) {
            super(R.layout.area_item_layout);
            this.locale = locale;
        }

        public Locale getLocale() {
            return locale;
        }

        @Override

        protected void convert(@NonNull BaseViewHolder holder, AreaBean item) {
            // The view with id area_zhtext gets the locale's name, " +" and the dialing number,
            // and the view with id area_entext gets the area code.
            TextView enView = holder.findView(R.id.area_zhtext);
            TextView zhView = holder.findView(R.id.area_entext);
            String name = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(
                    locale.getLanguage()) ? item.getName_zh() : item.getName_en();
            String number = " +" + item.getNumber();
            enView.setText(name + number);
            zhView.setText(item.getCode());
        }
    }

    /**
     * Gson fills these fields by name, so code, name_en, name_zh and number must match the keys in
     * area/area.json.
     */
    public class AreaBean implements Serializable {
        private String code;
        private String name_en;
        private String name_zh;
        private String number;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Uses the system display metrics rather than this view's resources. At density 2.0, 12dp
     * gives 24 pixels. The int cast truncates, so 1dp at density 1.5 gives 1.
     */
    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

}

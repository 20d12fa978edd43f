/*
 * Builds a help screen by turning string-array resources into one flat list of group headers and
 * question rows, shown in a RecyclerView through HelperAdapter. formatItems and formatNetItems
 * each turn one array into rows: the first entry becomes a header with an icon and no URL, and the
 * last entry is flagged as the end of its group. formatText bolds any 《…》 part of a row's text. A
 * click on a question row routes to the feedback screen when its URL holds the feedback route, and
 * otherwise opens HelpWebActivity on the formatted web page. The locale read in onCreate picks the
 * language code that goes into every URL.
 */
package com.velrobex.watch.smart.ui.help;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WatchProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers the activity under this path for ARouter navigation.
 */
@Route(path = "/watch/NewHelperActivity")
public class NewHelperActivity extends ToolBarActivity {

    private RecyclerView listView;
    private HelperAdapter adapter;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_new_helper ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView   =  findViewById(R.id.hel_listview) ;
        // Must be set before isZH(locale) below, which picks the language code for every URL.
        this.locale = getResources().getConfiguration().locale;
        showTextIconBack() ;
        setTitleText(getString(R.string.helper_title));
        setOnLeftClickListener(v -> this.finish());
        LinearLayoutManager manager = new LinearLayoutManager(this) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        adapter  = new HelperAdapter() ;
        listView.setAdapter(adapter);

        // The formatters treat index 0 of each array as the group header and the rest as
        // questions.
        String[] group1 = getResources().getStringArray(R.array.faq_g1) ;
        String[] group2 = getResources().getStringArray(R.array.faq_g2) ;
        String[] group3 = getResources().getStringArray(R.array.faq_g3) ;
        String[] group4 = getResources().getStringArray(R.array.faq_g4) ;
        String tmpWebURL = "https://www.help.example/html/common/help/";
        String tail = "";

        // Index-aligned with group1: slot 0 is null because the header row has no page. In each
        // later slot the first %s takes the language code and the second, where present, takes the
        // customer number. group1 must have no more entries than this array.
        String[] urls0 = new String[]{
                null,
                tmpWebURL + "find_device.html?language=%s" + tail,
                tmpWebURL + "connect_device.html?language=%s" + tail,
                tmpWebURL + "reconnect_device.html?language=%s" + tail + "&customerno=%s",
                tmpWebURL + "connect_error.html?language=%s" + tail + "&customerno=%s" + "&type=android"
        } ;

        String[] urls1 = new String[]{
                null,
                tmpWebURL + "contact_service.html?language=%s"  + tail + "&customerno=%s"
        } ;

        // Only the language part is compared, so any Chinese locale gives "cn" and every other
        // locale gives "en".
        String mLang = isZH(locale)?"cn":"en";
        String customerNo = WatchProvider.getAppId() ;


        List<HelpItem> data = new ArrayList<>();
        // The id arrays line up with the URL arrays. Blank entries sit beside formats with a
        // single %s, where String.format ignores the surplus argument. For example, entry 3 of
        // urls0 with "en" gives reconnect_device.html?language=en&customerno= followed by the app
        // id.
        data.addAll(formatNetItems(group1 ,R.drawable.ic_help_q ,urls0 , mLang,new String[]{"", "",  "", customerNo, customerNo})) ;
        // Feedback rows get routes such as "/ui/FeedBackActivity_q2_en" for index 2 in English,
        // and the click handler recognizes them by the FeedBackActivity substring.
        data.addAll(formatItems(group3 ,R.drawable.ic_help_f ,"/ui/FeedBackActivity_q%d_%s", mLang)) ;
        data.addAll(formatNetItems(group4 ,R.drawable.ic_help_wx ,urls1 , mLang,new String[]{"", customerNo})) ;
        adapter.setList(data);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adp, View view, int position) {
                HelpItem item = (HelpItem) adp.getItem(position);
                // Header rows carry a null URL, so they never navigate.
                if(TextUtils.isEmpty(item.getUrl())){
                    return ;
                }
                if(item.getUrl().contains("FeedBackActivity")){
                    // toString drops the bold spans, so the feedback screen gets the plain
                    // question text under the "feed" key.
                    FRouter.build("/ui/FeedBackActivity").withString("feed" ,item.getText().toString()).navigation(true);
                }else{
                    gotoBTWeb(item.getText().toString() , item.url);
                }

            }
        });

    }

    /**
     * Opens the page in HelpWebActivity with the row text as title, JavaScript on, and wide
     * viewport and overview mode off.
     */
    private void gotoBTWeb(String title  , String url) {
        HelpWebActivity.WebOption option = new HelpWebActivity.WebOption();
        option.setTitle(title);
        option.setUrl(url);
        option.setJavaScriptEnabled(true);
        option.setUseWideViewPort(false);
        option.setLoadWithOverviewMode(false);
        HelpWebActivity.toWeb(this ,  option);
    }

    /**
     * Assigned in onCreate and null until then.
     */
    private Locale locale ;

    /**
     * Compares only the language code with that of Locale.SIMPLIFIED_CHINESE, so traditional
     * Chinese locales also return true and the country is ignored.
     */
    public static boolean isZH(Locale locale) {
        String language = locale.getLanguage();
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language);
    }

    private final String uipath = "/ui/FeedBackActivity_q%d_%s";

    /**
     * Each row's URL is urlformat filled with the row index and the language. Index 0 becomes the
     * header: it takes the icon and its URL is cleared. The last index is marked as the end, so no
     * divider is drawn under it. A one-entry array yields a single header that is also marked as
     * the end, and an empty array yields an empty list.
     */
    private List<HelpItem>  formatItems(String[] g1 , int icon,String urlformat, String lang) {
        List<HelpItem> list  = new ArrayList<>() ;
        for (int i = 0; i < g1.length; i++) {
            HelpItem item  = new HelpItem() ;
            item.setText(formatText(g1[i]));
            item.setUrl(String.format(urlformat,i,  lang));
            item.setId(HelpItem.ID_ITEM);
            if(i == 0){
                item.setId(HelpItem.ID_GROUP);
                item.setIcon(icon);
                item.setUrl(null);
            }
            if(i >= g1.length - 1){
                item.setEnd(true);
            }
            list.add(item) ;
        }
        return list ;
    }

    /**
     * Follows the same header and end rules as formatItems, but each row's URL comes from its own
     * entry in urlformats, filled with lang and ids[i]. A null format leaves the URL null, so the
     * row does nothing on click. urlformats must be at least as long as g1, and so must ids
     * wherever a format is set.
     */
    private List<HelpItem>  formatNetItems(String[] g1 , int icon,String[] urlformats, String lang, String[] ids) {
        List<HelpItem> list  = new ArrayList<>() ;
        for (int i = 0; i < g1.length; i++) {
            HelpItem item  = new HelpItem() ;
            item.setText(formatText(g1[i]));
            if(urlformats[i] != null){
                item.setUrl(String.format(urlformats[i],  lang, ids[i]));
            }
            item.setId(HelpItem.ID_ITEM);
            if(i == 0){
                item.setId(HelpItem.ID_GROUP);
                item.setIcon(icon);
                item.setUrl(null);
            }
            if(i >= g1.length - 1){
                item.setEnd(true);
            }
            list.add(item) ;
        }
        return list ;
    }




    /**
     * Counts non-overlapping occurrences of lable by restarting each search just past the previous
     * match, so "aaaa" with "aa" gives 2, not 3.
     */
    private int containCount(String text , String lable){
        int count = 0 ;
        int start  = 0 ;
        while (true){
            int index = text.indexOf(lable , start) ;
            if(index != -1){
                start = index + lable.length() ;
                count++ ;
                continue;
            }
            break;
        }
        return count  ;
    }



    // Removes the 《 》 brackets and shows the text between them in bold black
    private CharSequence formatText(String itemText) {
        // Text without an opening 《 is returned unchanged as a plain String.
        int start = itemText.indexOf("\u300a");
        if(start == -1){
            return itemText ;
        }
        // The minus one makes up for the opening bracket that the replace below removes, which
        // shifts the closing position left by one. For "Ask 《Help》" the brackets sit at 4 and 9,
        // so after removal "Help" spans 4 to 8.
        int end  = itemText.lastIndexOf("\u300b") - 1;
        itemText = itemText.replace("\u300a","").replace("\u300b","");
        SpannableStringBuilder builder = new SpannableStringBuilder(itemText);
        // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, and StyleSpan style 1 is Typeface.BOLD.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end , 33);
        builder.setSpan(new StyleSpan(1), start, end , 33);
        return builder ;
    }








    /**
     * Uses one layout for both kinds of row and toggles its parts in convert. Only clicks on
     * item_view are reported, and header rows hide that view.
     */
    private class HelperAdapter extends BaseQuickAdapter<HelpItem ,BaseViewHolder >{

        public HelperAdapter() {
            super(R.layout.helper_item_view);
            addChildClickViewIds(R.id.item_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, HelpItem helpItem) {

            View spaceView = holder.findView(R.id.space_view) ;
            TextView groupText = holder.findView(R.id.group_text) ;
            View itemView  = holder.findView(R.id.item_view) ;
            TextView itemText  = holder.findView(R.id.item_text) ;
            View lineView    = holder.findView(R.id.line_view) ;
            // The spacer shows above every header except one in the first row, which separates
            // groups without a gap at the top of the list.
            spaceView.setVisibility(getItemPosition(helpItem) != 0 && helpItem.getId() != HelpItem.ID_ITEM ? View.VISIBLE : View.GONE);
            if(helpItem.id == HelpItem.ID_GROUP){
                groupText.setVisibility(View.VISIBLE);
                itemView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }else {
                groupText.setVisibility(View.GONE);
                itemView.setVisibility(View.VISIBLE);
                // The divider is hidden under the last question of a group.
                lineView.setVisibility(helpItem.isEnd() ? View.GONE : View.VISIBLE);
            }
            // The drawable is applied even when null, so a recycled view that last showed a header
            // icon loses it.
            Drawable drawable =  null;
            if(helpItem.getIcon() != 0){
                drawable = getResources().getDrawable(helpItem.getIcon());
                groupText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp6));
            }
            groupText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // Both text views get the text, and the visibility set above decides which one shows.
            groupText.setText(helpItem.getText());
            itemText.setText(helpItem.getText());
        }
    }

    /**
     * One list row. ID_GROUP marks a header and ID_ITEM a question. An icon of 0 means no icon,
     * end marks the last row of a group, and a null or empty url makes the row inert.
     */
    private class HelpItem implements Serializable{
        public static final int ID_GROUP  = 0 ;
        public static final int ID_ITEM  = 1 ;
        private int id  ;
        private CharSequence  text ;
        private int icon ;
        private boolean end ;
        private String url ;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

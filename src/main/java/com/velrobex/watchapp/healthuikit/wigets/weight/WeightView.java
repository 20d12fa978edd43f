/*
 * Builds a weight-entry panel where a ruler picks a weight, a text view echoes the reading, and a
 * tabbed pager shows three result pages built from PageMode data. Callers pass data through
 * setBmiDatas, setBasicDatas and setHeartDatas, which change three shared PageMode objects held at
 * fixed slots 0, 1 and 2. They then call notifyPageChanged, which hands the list to the adapter
 * and rebuilds the pages. The ruler works on half the caller's scale: setRulerParams and
 * setWeightValue halve their inputs, and getWeightValue doubles the reading back.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.unit.WeightUnit;
import com.velrobex.watch.widgets.tabLayout.TabLayout;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.api.BmiLevel;
import com.velrobex.watchapp.healthuikit.model.PageMode;
import com.bralelio.net.model.weigth.WeightBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightView extends LinearLayout {
    private TextView mValueTextView;
    private  WeightRulerView mRulerView;
    private Button recordBtn;
    private TextView unitLable;
    private TextView dateView;
    private Locale locale;
    private WeightPageAdater pageAdater;
    private TabLayout tabLayout;
    private WeightViewPager viewPager;
    /**
     * Slot order is fixed: 0 holds bmiModel, 1 holds basicModel and 2 holds heartModel, matching
     * the page types the adapter builds for positions 0, 1 and 2.
     */
    private List<PageMode> pageModes=new ArrayList<>();
    private PageMode bmiModel=new PageMode();
    private PageMode basicModel=new PageMode();
    private PageMode heartModel=new PageMode();
    private String unittext;
    private SimpleDateFormat dateFormat;
    private String recordOK;
    private String recordOK1;
    private String recordFail1;
    private String recordFail;
    private TextView stateView;
    private WeightBody weightBody;
    /**
     * These defaults are in the caller's scale; once setRulerParams runs they hold the halved
     * values passed to the ruler.
     */
    private float value=5f;
    private float maxValue=500f;
    private float minValue=5f;
    private int space=1;
    private View dateLayout;

    public WeightView(Context context) {
        super(context);
        initView(context);
    }

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * valueChangeListener is a field initializer, so it has already run when super(...) returns,
     * and it is non-null when registered here.
     */
    private void initView(Context context){
        locale=getResources().getConfiguration().locale;
        inflate(context, R.layout.weight_view,this);
        mValueTextView=findViewById(R.id.weight_value);
        mRulerView =findViewById(R.id.rulerview);
        recordBtn=findViewById(R.id.record_btn);
        unitLable=findViewById(R.id.w_unit_lable);
        dateView=findViewById(R.id.date_tv);
        dateView.setVisibility(View.GONE);
        stateView=findViewById(R.id.state_tv);
        dateLayout=findViewById(R.id.date_layout);
        tabLayout=findViewById(R.id.tab_lable);
        viewPager=findViewById(R.id.viewpage);

        menuLables = getResources().getStringArray(R.array.wght_menus);
        unittext=  UnitSetting.unitKg().getUnitText(locale);
        recordOK=getResources().getString(R.string.weight_record_ok);
        recordOK1=getResources().getString(R.string.weight_record_ok1);
        recordFail=getResources().getString(R.string.weight_record_fail);
        recordFail1=getResources().getString(R.string.weight_record_fail1);
        // String.valueOf(0f) gives "0.0", so the ".0" is drawn at reduced size.
        setTextSpannable(mValueTextView,String.valueOf(0f));
        mRulerView.setValueChangeListener(valueChangeListener);
        dateFormat=new SimpleDateFormat(getResources().getString(R.string.tip_date_format),locale);
        // The defaults 5, 5 and 500 reach the ruler as 2.5, 2.5 and 250 before formatFWeight.
        setRulerParams(value,minValue,maxValue,space);

        pageAdater=new WeightPageAdater();
        pageAdater.setTitles(menuLables);
        viewPager.setAdapter(pageAdater);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 3 covers all three pages, so every page stays attached and WeightViewPager
        // can find the current page by its id.
        viewPager.setOffscreenPageLimit(3);

        setUnit(unittext);
        setWeightValue(minValue);
        pageModes.add(bmiModel);
        pageModes.add(basicModel);
        pageModes.add(heartModel);
        // The adapter copies the list, and its notifyDataSetChanged arms the page rebuild.
        pageAdater.setPageModes(pageModes);
        pageAdater.notifyDataSetChanged();

    }
    public WeightBody getWeightBody() {
        return weightBody;
    }

    public void setWeightBody(WeightBody weightBody) {
        this.weightBody = weightBody;
    }
    private String[] menuLables;
    /**
     * Takes values in the caller's scale and halves them for the ruler; for example, max 500
     * becomes formatFWeight(250).
     */
    public void setRulerParams(float value,float min,float  max,int space){
        this.value=UnitSetting.unitKg().formatFWeight(value/2);
        this.minValue=UnitSetting.unitKg().formatFWeight( min/2);
        this.maxValue=UnitSetting.unitKg().formatFWeight(  max/2);
        this.space=space;

        mRulerView.setParam(10,24,24,14,9,12);
        mRulerView.initViewParam(this.value,this.minValue,this.maxValue,this.space);

    }

    private void setUnit(CharSequence unit){
        unitLable.setText(unit);
    }

    public void setOnRecordListener(OnClickListener listener){
        recordBtn.setOnClickListener(listener);

    }
    /**
     * Like the other set...Datas methods, this changes only the model; pages keep their old values
     * until notifyPageChanged is called.
     */
    public void setBmiDatas(float bmi){
        bmiModel.setBmi(bmi);
        bmiModel.setBmiMode(BmiLevel.getLevel(bmi));
        pageModes.set(0,bmiModel);
    }
    public void setBasicDatas(float basicValue){
        basicModel.setBasalMeta(basicValue);
        pageModes.set(1,basicModel);
    }
    /**
     * Parses a "min-max" or "min~max" string into five evenly spaced ruler marks. The original
     * string, before "~" is replaced, is stored in the model.
     */
    public void setHeartDatas(String thr){
        heartModel.setThr(thr);
        List<Integer> values=new ArrayList<>();
        int min=0,max=100;
        try{
            // Null or empty input, and any parse or index failure, leave the defaults of 0 and
            // 100, giving 0, 25, 50, 75 and 100. If only the second number fails to parse, min
            // keeps its parsed value and max stays 100.
            if(!TextUtils.isEmpty(thr)){
                thr=thr.replace("~","-");
                String[] temp=thr.split("-");
                min=Integer.parseInt(temp[0]);
                max=Integer.parseInt(temp[1]);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Integer division: "100~150" gives min 100, max 150 and space 12, producing 100, 112,
        // 124, 136 and 150.
        int space=(max-min)/4;
        for (int i=0;i<5;i++){
            // The last mark is set to max rather than min+4*space, so the rounding loss of the
            // division does not shorten the range.
            if(i==4){values.add(max);break;}
            values.add(min+space*i);
        }
        heartModel.setThrRange(values);
        pageModes.set(2,heartModel);
    }

    /**
     * Passes the current list to the adapter and notifies it, so every page is destroyed and built
     * again with the new values.
     */
    public void notifyPageChanged(){
        pageAdater.setPageModes(pageModes);
        pageAdater.notifyDataSetChanged();
    }

    /**
     * Shows the time and the recordOK1 or recordFail1 text; showGetTips does the same with
     * recordOK and recordFail. A time of 0 hides the whole date row.
     */
    public void showTips(long time,boolean success){
        dateLayout.setVisibility(time==0?GONE:VISIBLE);
        dateView.setVisibility(VISIBLE);
        // time is in seconds, and Date expects milliseconds.
        String text=dateFormat.format(new Date(time*1000));
        dateView.setText(text);
        stateView.setText(success?recordOK1:recordFail1);
    }
    public void showGetTips(long time,boolean success){
        dateLayout.setVisibility(time==0?GONE:VISIBLE);
        dateView.setVisibility(VISIBLE);
        String text=dateFormat.format(new Date(time*1000));
        dateView.setText(text);
        stateView.setText(success?recordOK:recordFail);
    }
    /**
     * Takes a weight in the same doubled scale that getWeightValue returns, and halves it for the
     * ruler.
     */
    public void setWeightValue(float value){
        float value1= UnitSetting.unitKg().formatFWeight(value/2);
        mRulerView.setValue(value1);
    }

    public float getWeightValue(){
        float temp= mRulerView.getValue();
        // unit 1: ruler shows pounds, convert back to kilograms
        if(UnitSetting.getUnit() == 1) return WeightUnit.lbTokg(temp,1)*2;
        // Doubles the ruler reading to undo the halving done when it was set.
        return temp*2;
    }

    /**
     * Echoes every ruler move into the value text, in the ruler's own halved scale.
     */
    private WeightRulerView.OnValueChangeListener valueChangeListener=new WeightRulerView.OnValueChangeListener() {
        @Override
        public void onValueChange(float value) {
            setTextSpannable(mValueTextView,String.valueOf(value));
        }
    };

    private void setTextSpannable(TextView textView, String strs) {
        SpannableString spannableString = new SpannableString(strs);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.3f);
        // Shrinks the last two characters to 30%, e.g. ".5" in "72.5". This needs at least two
        // characters, which any String.valueOf(float) result has.
        spannableString.setSpan(sizeSpan,strs.length()-2,strs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public void setOnToRecordListener(OnClickListener listener){
        dateView.setOnClickListener(listener);
    }

     /**
      * Builds each page only in instantiateItem, from the PageMode at that position, so new data
      * shows only when the pages are rebuilt.
      */
     public class WeightPageAdater extends PagerAdapter {
        private String[] titles;
        private List<PageMode> pageModes=new ArrayList<>();
        private int mChildCount = 0;
        public WeightPageAdater(){
        }
        public void setTitles(String[] titles){
            this.titles=titles;
        }
        public void setPageModes(List<PageMode> pageModes){
            // Copies the given list, so later set or add calls on the caller's list do not change
            // the adapter's slot count until this is called again.
            this.pageModes.clear();
            this.pageModes.addAll(pageModes);
        }
        @Override
        public int getCount() {
            return pageModes.size();
        }

        public PageMode getPageMode(int position){
            synchronized (pageModes){
               return pageModes.get(position);
            }
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout;
            // Position 0 builds a BmiPage, position 1 a BasalPage, and any other position a
            // HeartPage.
            if(position==0){
                 BmiPage  page=new BmiPage(getContext());
                 page.setBmiValue(pageModes.get(position).getBmi());
                 page.setModeView(pageModes.get(position).getBmiMode());
                 layout=page;
            }else if(position==1) {
                BasalPage page=new BasalPage(getContext());
                page.setBasalValue(pageModes.get(position).getBasalMeta());
                layout=page;
            }else {
                HeartPage page=new HeartPage(getContext());
                page.setThrStr(pageModes.get(position).getThr());
                page.setThrValues(pageModes.get(position).getThrRange());
                layout=page;
            }
            // The id equals the position, and WeightViewPager uses findViewById(getCurrentItem())
            // to size itself by the current page.
            layout.setId(position);
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is returned by instantiateItem as its own key object.
            return view==object;
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms one POSITION_NONE answer per page, so the ViewPager discards each current page
            // during the refresh that follows.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
        // Forces the pages to be recreated after notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            // Once the counter reaches zero, later calls go back to the default answer, and pages
            // are no longer dropped on every layout pass.
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the default title when a position has no entry in the title array.
            if(titles!=null&&position<titles.length) return titles[position];
            return super.getPageTitle(position);
        }
    }

}

/*
 * Height dialog built through its Builder, showing either feet and inches on two wheels (units 1)
 * or the Builder's centimeter list on one wheel. initView sizes the view to the screen and shows
 * the title and each button only when its text is non-empty. It then fills the wheels with
 * unit-suffixed labels and preselects them from the default centimeter string. Confirm reports the
 * selected label and a whole centimeter height to the confirm listener; cancel dismisses and then
 * notifies its own listener.
 */
package com.velrobex.watch.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;
import com.velrobex.watch.widgets.utils.HeightUnit;
import com.velrobex.watch.widgets.wheel.SingleAdpter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HeightPicker extends BasicDialog{
    /**
     * Read during initView, and again on each confirm click for the default, the data list and the
     * listener.
     */
    private Builder builder;
    private FrameLayout pickerView;
    private TextView mTitleTv, mConfirmTv, mCancelTv;
    private View middleline;
    private WheelPicker picker1;
    private WheelPicker picker2;
    private SingleAdpter adpter1;
    private SingleAdpter adpter2;
    private Locale locale;

    private List<String> datas1 = new ArrayList<>();
    private List<String> datas2 = new ArrayList<>();
    /**
     * In feet mode, these hold the numeric feet and inch values parallel to datas1 and datas2, so
     * a wheel position maps straight to a number; centimeter mode leaves them empty.
     */
    private List<Integer> value1 = new ArrayList<>();
    private List<Integer> value2 = new ArrayList<>();


    public interface OnSelectListener<T> {
        void onClick(DialogInterface dialog, T data, int pos);
    }

    public HeightPicker(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View heightPick = LayoutInflater.from(getContext()).inflate(R.layout.height_picker_layout, null);
        setContentView(heightPick);
        initView(heightPick);
    }

    private void initView(View contView) {
        // Runs after setContentView, which attaches the root; its width becomes the display width
        // measured by the base class.
        ViewGroup.MarginLayoutParams viewLayoutParams = (ViewGroup.MarginLayoutParams) contView.getLayoutParams();
        viewLayoutParams.width = (int) getScreenWidth();
        contView.setLayoutParams(viewLayoutParams);
        final Configuration conf = getContext().getResources().getConfiguration();
        locale = conf.locale;
        // Outside touches always cancel, overriding the flag the base class applied in its own
        // onCreate.
        setCanceledOnTouchOutside(true);
        mTitleTv = findViewById(R.id.title_tv);
        mConfirmTv = findViewById(R.id.tv_confirm);
        mCancelTv = findViewById(R.id.tv_cancel);
        middleline = findViewById(R.id.middle_line);
        pickerView = findViewById(R.id.pickerView);
        picker1 = findViewById(R.id.data_picker1);
        picker2 = findViewById(R.id.data_picker2);
        adpter1 = new SingleAdpter();
        adpter2 = new SingleAdpter();
        picker1.setAdapter(adpter1, false);
        picker2.setAdapter(adpter2, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pickerView.getLayoutParams();
        params.height = (int)(getScreenHeight() / 3.5f);
        pickerView.setLayoutParams(params);
        if (!TextUtils.isEmpty(builder.title)) {
            mTitleTv.setText(builder.title);
            mTitleTv.setVisibility(View.VISIBLE);
        }

        // A missing text leaves the button blank and, below, hides both the button and the
        // divider; either text missing hides the divider.
        mConfirmTv.setText(TextUtils.isEmpty(builder.cfmText) ? "" : builder.cfmText);
        mCancelTv.setText(TextUtils.isEmpty(builder.clText) ? "" : builder.clText);
        if (TextUtils.isEmpty(builder.clText)) {
            middleline.setVisibility(View.GONE);
            mCancelTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(builder.cfmText)) {
            middleline.setVisibility(View.GONE);
            mConfirmTv.setVisibility(View.GONE);
        }

        // Any units value other than 1 selects centimeter mode.
        if (builder.units == 1) {
            List<String> pointsData1 = new ArrayList<>();
            // Feet run from 1 to 8 and inches from 0 to 11; each label is the number plus the
            // locale's unit text.
            for (int i = 1; i < 9; i++) {
                value1.add(i);
                pointsData1.add(i + HeightUnit.ftUnitStr(locale));
            }
            List<String> pointsData2 = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                value2.add(i);
                pointsData2.add(i + HeightUnit.inUnitStr(locale));
            }
            setDatas1(pointsData1);
            setDatas2(pointsData2);
            // defult is read as centimeters and split into whole feet and inches for the two
            // preselections.
            int[] ftIn = HeightUnit.cmToFtInInt(Float.parseFloat(builder.defult));
            setSelectValue1(ftIn[0] + HeightUnit.ftUnitStr(locale));
            setSelectValue2(ftIn[1] + HeightUnit.inUnitStr(locale));
        } else {
            // The inch wheel is hidden here, and confirm uses its visibility to tell the two modes
            // apart.
            picker2.setVisibility(View.GONE);
            List<String> pointsData = new ArrayList<>();
            // Entries should be whole centimeter numbers, because confirm parses the selected one
            // with Integer.parseInt.
            List<String> datas = builder.datas;
            for (int i = 0; i < datas.size(); i++) {
                String cm = datas.get(i);
                pointsData.add(cm + HeightUnit.cmUnitStr(locale));
            }
            setDatas1(pointsData);
            // Built in the same way as the labels above, so the default text matches the label of
            // its entry.
            setSelectValue1(builder.defult + HeightUnit.cmUnitStr(locale));
        }

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the listener runs; the listener gets an empty value and
                // position -1.
                dismiss();
                if (builder.onCancelClickListener != null) {
                    builder.onCancelClickListener.onClick(HeightPicker.this, "", -1);
                }
            }
        });

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onClickListener != null) {
                    String height1 = picker1.getCurrentItem();
                    // The wheel position indexes builder.datas directly, because one label was
                    // built per entry in the same order.
                    int pos = picker1.getCurrPosition();
                    // defult is centimeter text, whole or decimal as the feet preselection takes
                    // it; either branch below overwrites height.
                    int height = (int) Float.parseFloat(builder.defult);
                    List<String> datas = builder.datas;
                    // height in cm
                    if (picker2.getVisibility() == View.VISIBLE) {
                        // Converts the parallel numbers, not the labels; for example, positions 4
                        // and 7 read 5 feet and 7 inches from value1 and value2.
                        height = HeightUnit.ftInToCmInt(value1.get(picker1.getCurrPosition()), value2.get(picker2.getCurrPosition()));
                        // In feet mode, the reported label joins both wheels' items with a space.
                        height1 += " " + picker2.getCurrentItem();
                    } else {
                        String h = datas.get(pos);
                        height = Integer.parseInt(h);
                    }
                    // The centimeter height goes in the pos argument, so listeners read the height
                    // from there.
                    builder.onClickListener.onClick(HeightPicker.this, height1, height);
                }
            }
        });
    }

    private boolean isCHINESE(Locale locale){
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
            return true;
        }
        return false;
    }

    private void setSelectValue1(String value) {
        picker1.setValue(value);
    }

    private void setSelectIndex1(int position) {
        picker1.setPosition(position);
    }

    private void setSelectValue2(String value) {
        picker2.setValue(value);
    }

    private void setSelectIndex2(int position) {
        picker2.setPosition(position);
    }

    /**
     * Copies the list into the adapter's backing list and bounds the wheel to its indexes; for
     * example, 8 feet labels give 0 to 7.
     */
    private void setDatas1(List<String> list) {
        datas1.clear();
        datas1.addAll(list);
        picker1.setMaxValue(list.size() - 1);
        picker1.setMinValue(0);
        adpter1.setDatas(datas1);
    }

    private void setDatas2(List<String> list) {
        datas2.clear();
        datas2.addAll(list);
        picker2.setMaxValue(list.size() - 1);
        picker2.setMinValue(0);
        adpter2.setDatas(datas2);
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

    /**
     * Collects options for HeightPicker; build passes the Builder itself, so the dialog reads its
     * fields directly.
     */
    public static final class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence clText;
        private CharSequence cfmText;
        private boolean canceledOnTouchOutside = true;
        private boolean backOutside = true;
        private String defult;
        private int units;

        /**
         * Starts as an empty list so the array overload can append without an earlier setDatas
         * call.
         */
        private List<String> datas = new ArrayList<>();
        private OnSelectListener onClickListener;
        private OnSelectListener onCancelClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDatas(List<String> datas) {
            this.datas = datas;
            return this;
        }

        /**
         * Appends instead of replacing: two calls concatenate, and after setDatas(List) the items
         * go into the caller's list.
         */
        public Builder setDatas(String[] values) {
            for (String str : values) {
                datas.add(str);
            }
            return this;
        }

        public Builder setUnits(int units) {
            this.units = units;
            return this;
        }

        public Builder setDefult(String value) {
            this.defult = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setBackOutside(boolean backable) {
            backOutside = backable;
            return this;
        }

        /**
         * The text also controls visibility: an empty or null text hides the confirm button.
         */
        public Builder setConfimListener(CharSequence text, OnSelectListener listener) {
            cfmText = text;
            onClickListener = listener;
            return this;
        }

        /**
         * An empty or null text hides the cancel button and the divider; the listener is still
         * stored.
         */
        public Builder setCancelListener(CharSequence text, OnSelectListener listener) {
            clText = text;
            onCancelClickListener = listener;
            return this;
        }

        public HeightPicker build() {
            return new HeightPicker(this);
        }
    }
}

/*
 * Shows a dialog with a wheel picker of weights from 2.5 to 250 in steps of 0.5, each passed
 * through UnitSetting.unitKg() and labelled with that unit's text for the current locale. onCreate
 * builds the list of WeightModel entries, scrolls to the entry equal to the default model's value,
 * and hands the list to the wheel through an adapter that keeps its own copy. The default model,
 * the title and the listeners are read only when onCreate runs, so they must be set before the
 * dialog is first shown. Confirm looks up the WeightModel at the wheel's position and passes it to
 * the listener. Cancel dismisses the dialog and sends an empty string.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.wheel.WheelAdapter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeightDialog extends BasicDialog {

    private TextView titleView;
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private WheelPicker mWheelPicker;
    private WeightSeleAdapter adapter;
    private OnWeightSelectListener onConfirmListener;
    private OnWeightSelectListener onCancelListener;
    private String titleText;
    private String cancelText;
    private String confirmText;
    /**
     * Default selection; only its value is read, in onCreate.
     */
    private WeightModel defulMode;
    /**
     * Indexed by wheel position; the confirm handler reads the chosen entry from here.
     */
    private List<WeightModel> wgDatas = new ArrayList<>();

    public WeightDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View container = inflater.inflate(R.layout.weight_select_view, null);
        setContentView(container);
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        containerLayoutParams.width = (int) getScreenWidth();
        container.setLayoutParams(containerLayoutParams);
        titleView = findViewById(R.id.title_tv);
        View wheelLayout = findViewById(R.id.wheel_layout);
        LinearLayout.LayoutParams wheelLayoutParams = (LinearLayout.LayoutParams) wheelLayout.getLayoutParams();
        wheelLayoutParams.height = (int) (getScreenHeight() / 3.5f);
        wheelLayout.setLayoutParams(wheelLayoutParams);
        mConfirmTv = (TextView) findViewById(R.id.tv_confirm);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mWheelPicker = (WheelPicker) findViewById(R.id.wheel_view);
        Locale locale = getContext().getResources().getConfiguration().locale;
        // Cleared so that a repeated onCreate does not append a second set of entries.
        wgDatas.clear();
        // Stays 0 without a default model, so the wheel then starts at position 0 unless some
        // entry equals 0.
        float curWeight = 0;
        if (defulMode != null) {
            curWeight = defulMode.getValue();
        }
        int selectPosition = 0;
        // kg_2 takes 496 values; dividing by 2 gives 2.5, 3.0 and so on up to 250.0 before
        // formatting.
        for (int kg_2 = 5; kg_2 <= 500; kg_2++) {
            Float value = UnitSetting.unitKg().formatFWeight(kg_2 / 2f);
            String unit = UnitSetting.unitKg().getUnitText(locale);
            // The label is the Float's string form followed by the unit text.
            String lable = value + "";
            // Uses exact float equality. If the default value is 60.0 and kg_2 = 120 formats to
            // 60.0, selectPosition becomes 115. A later equal entry overwrites an earlier match,
            // and no match leaves the position at 0.
            if (curWeight == value) {
                // list index of this entry; the loop starts at 5
                selectPosition = kg_2 - 5;
            }
            wgDatas.add(new WeightModel(value, lable + unit));
        }
        // The highest position is 495, one less than the 496 entries.
        mWheelPicker.setMaxValue(wgDatas.size() - 1);
        // The adapter copies the list, so later changes to wgDatas do not reach it. The order is
        // the same, which keeps wheel positions in step with the confirm lookup.
        adapter = new WeightSeleAdapter(wgDatas);
        mWheelPicker.setAdapter(adapter, true);
        mWheelPicker.scrollTo(selectPosition);
        titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then sends an empty string with -2.
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(WeightDialog.this, "", -2);
                }
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position must lie within 0 to wgDatas.size() - 1, since it indexes wgDatas
                // directly. The model goes out with -1, and the dialog stays open.
                int position = mWheelPicker.getCurrPosition();
                WeightModel model = wgDatas.get(position);
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(WeightDialog.this, model, -1);
                }
            }
        });
    }

    /**
     * Read in onCreate, so call this before the first show; null means no default.
     */
    public void setDefulMode(WeightModel defulMode) {
        this.defulMode = defulMode;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnCancelListener(OnWeightSelectListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(OnWeightSelectListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

    private class WeightSeleAdapter extends WheelAdapter {

        private List<WeightModel> datas = new ArrayList<>();

        public WeightSeleAdapter(List<WeightModel> list) {
            datas.addAll(list);
        }

        @Override
        public String getTextWithMaximumLength() {
            return "100公斤";
        }

        @Override
        public String getValue(int position) {
            // Out-of-range positions give an empty string.
            return position >= 0 && position < datas.size() ? datas.get(position).getLable() : "";
        }

        @Override
        public int getPosition(String value) {
            // Linear search by label text. The first match wins, and a label that is not found
            // gives position 0.
            int position = -1;
            for (int i = 0; i < datas.size(); i++) {
                WeightModel model = datas.get(i);
                if (model.getLable().equals(value)) {
                    position = i;
                    break;
                }
            }
            if (position < 0) {
                position = 0;
            } else if (position >= datas.size()) {
                position = datas.size() - 1;
            }
            return position;
        }
    }

    public interface OnWeightSelectListener<T> {
        void onClick(DialogInterface dialog, T t, int flag);
    }

    /**
     * Pairs a numeric weight with the label the wheel displays. The no-argument constructor leaves
     * value at 0 and label as null.
     */
    public static class WeightModel {
        private float value;
        private String lable;

        public WeightModel(float value, String lable) {
            this.value = value;
            this.lable = lable;
        }

        public WeightModel() {

        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }
    }
}

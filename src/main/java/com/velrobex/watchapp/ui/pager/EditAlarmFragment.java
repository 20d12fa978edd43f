/*
 * Edits one alarm's time and repeat days and returns it to the calling activity. onCreate takes
 * the alarm and an edit flag from the arguments. initView sets up two-digit hour and minute
 * wheels, makes sure the alarm has at least one repeat value, and fills a RepeatDialog with the
 * alarm's current repeat values. Both the dialog's confirm and the save button copy the wheel
 * values into the same AlarmItem, and updateViews redraws the wheels and repeat labels from it.
 * Save returns the alarm with the edit flag as the activity result and finishes.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.wheelpicker.WheelPicker;

import app.core.common.ui.dialog.RepeatDialog;
import app.core.wheel.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditAlarmFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout mToolBar;

    @BindView(R2.id.hour)
    public WheelPicker mHourPicker;

    @BindView(R2.id.minute)
    public WheelPicker mMinutePicker;

    @BindView(R2.id.save_btn)
    public MediumBoldTextView mSaveBtn;

    @BindView(2729)
    public RelativeLayout mRepeatLayout;

    @BindView(2728)
    public MediumBoldTextView mRepLable;

    @BindView(2727)
    public MediumBoldTextView mRepText;

    /**
     * Its checkedList starts as a copy of the alarm's repeat values; its confirm callback writes
     * the chosen values back into mAlarm.
     */
    public RepeatDialog mRepeatDialog;

    /**
     * The alarm passed in the "param1" argument; it is changed in place and returned on save.
     */
    public AlarmItem mAlarm;
    /**
     * Picks the edit or add toolbar title and is returned as the "edit" extra.
     */
    public boolean mEditMode = false;

    public String mRepeatTitle;
    public String mNoRepeatTitle;
    public String mEveryDayTitle;

    /**
     * Display names indexed by repeat value, wrapped by the array length in updateViews.
     */
    public String[] mRepeatNames;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_alarm_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mToolBar.showLeftLayout();
        // The title chosen here reflects the edit flag only, not whether an alarm was passed.
        mToolBar.setTitleText(mEditMode ? R.string.alarm_edit_title: R.string.alarm_add_title);
        mToolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mRepeatTitle = getResources().getString(R.string.dialog_title_rep);
        mNoRepeatTitle = getResources().getString(R.string.dialog_title_no_rep);
        mEveryDayTitle = getResources().getString(R.string.type_everyday);
        mRepeatNames = getResources().getStringArray(R.array.alarm_repeat_arr);

        // Hours run 00–23, minutes 00–59.
        mHourPicker.setAdapter(new NumberWheelAdapter(24), true);
        mMinutePicker.setAdapter(new NumberWheelAdapter(60), true);

        mRepeatDialog = new RepeatDialog(getContext());

        // An alarm with a null or empty repeat array gets the single value 0, so the loops below
        // and updateViews always have at least one value.
        if (mAlarm != null && (mAlarm.getRepeat()==null || mAlarm.getRepeat().length == 0)) {
            mAlarm.setRepeat(new int[]{0});
        }

        // The dialog works on boxed Integers, so the int array is copied into a list.
        int[] checkedRepeats = mAlarm.getRepeat();
        ArrayList<Integer> checkedList = new ArrayList<>();
        for (int i : checkedRepeats) {
            checkedList.add(i);
        }
        mRepeatDialog.checkedList = checkedList;
        updateViews(mAlarm);

        mRepeatDialog.noticeText = getString(R.string.notice_repeat_text);
        mRepeatDialog.leftText = getString(R.string.dialog_text_cancel);
        mRepeatDialog.leftClickListener = null;
        mRepeatDialog.rightText = getString(R.string.dialog_text_confirm);

        mRepeatDialog.repeatCallback = new RepeatDialog.RepeatCallback<Integer>() {
            @Override
            public void onConfirm(DialogInterface dialog, List<Integer> mCheckedList) {
                // The wheel values are stored before updateViews runs, because updateViews sets
                // both wheels from mAlarm and would otherwise undo an unsaved wheel change.
                dialog.dismiss();
                String hour = mHourPicker.getCurrentItem();
                String minute = mMinutePicker.getCurrentItem();

                mAlarm.setHour(Integer.parseInt(hour));
                mAlarm.setMinute(Integer.parseInt(minute));

                // Confirming with nothing checked stores the single value 0, the same as an empty
                // repeat.
                if (mCheckedList == null || mCheckedList.size() == 0) {
                    mCheckedList = new ArrayList<>();
                    mCheckedList.add(0);
                }

                int[] repeats = new int[mCheckedList.size()];
                for (int i = 0; i < mCheckedList.size(); i++) {
                    repeats[i] = mCheckedList.get(i);
                }

                mAlarm.setRepeat(repeats);
                updateViews(mAlarm);
            }
        };

        mRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same dialog object is shown each time, so it keeps whatever was checked
                // last.
                mRepeatDialog.show();
            }
        });



        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String hour = mHourPicker.getCurrentItem();
                String minute = mMinutePicker.getCurrentItem();

                // The wheel values are "00"–"23" and "00"–"59" strings.
                mAlarm.setHour(Integer.parseInt(hour));
                mAlarm.setMinute(Integer.parseInt(minute));

                if (mAlarm.getRepeat() == null || mAlarm.getRepeat().length == 0) {
                    mAlarm.setRepeat(new int[] {0});
                }

                // The alarm goes back as a parcelable under "add", next to the edit flag, with
                // result code 291.
                Intent data = new Intent();
                data.putExtra("edit",mEditMode);
                data.putExtra("add",mAlarm);

                getActivity().setResult(291,data);
                getActivity().finish();
            }
        });
    }




    /**
     * Sets both wheels and the two repeat texts from the alarm; a null alarm changes nothing. A
     * repeat array containing 0 is labelled as no repeat even when it has other values as well,
     * and 0 is checked before 10.
     */
    public final void updateViews(AlarmItem alarm) {
        if (alarm != null) {
            int hour = alarm.getHour();
            int minute = alarm.getMinute();

            // "%02d" produces the same strings as NumberWheelAdapter, so 7 becomes "07", which the
            // wheel can find.
            mHourPicker.setValue(String.format("%02d", hour));
            mMinutePicker.setValue(String.format("%02d", minute));


            ArrayList<Integer> repeatList = new ArrayList<>();
            int[] repeat = alarm.getRepeat();
            for (int i : repeat) {
                repeatList.add(i);
            }

            // 0 marks no repeat, 10 marks every day
            if (repeatList.contains(0)) {
                mRepLable.setText(mNoRepeatTitle);
            } else if (repeatList.contains(10)) {
                mRepLable.setText(mEveryDayTitle);
            } else {
                mRepLable.setText(mRepeatTitle);
            }

            StringBuilder sb = new StringBuilder();
            boolean containsNo = false;
            for (int i : repeatList) {
                // Every name gets one trailing space; a value equal to the array length wraps to
                // the first name.
                sb.append(mRepeatNames[i % mRepeatNames.length]).append(" ");
                if (i == 0) {
                    containsNo = true;
                }
            }
            String repeatText = sb.toString();
            // A single name "Mon" gives "Mon " of length 4, which passes this check and is cut to
            // "Mon" below.
            if (repeatText.length() - 1 > 0) {
                if (repeatList.size() == 7 && containsNo) {
                    repeatText = mEveryDayTitle;
                }
                repeatText = repeatText.substring(0, repeatText.length() -1 );
            }
            mRepText.setText(repeatText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both values stay at their defaults when no arguments are given.
            mAlarm = getArguments().getParcelable(EditAlarmFragment.ARG_PARAM1);
            mEditMode = getArguments().getBoolean(EditAlarmFragment.ARG_PARAM2);
        }
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backs a wheel with the zero-padded strings of 0 up to count - 1, so a position and its
     * string map to each other both ways.
     */
    public class NumberWheelAdapter extends WheelAdapter {

        public List<String> mValues = new ArrayList<>();

        public NumberWheelAdapter(int count) {
            // count entries, "00" up to count - 1; getMaxValue returns the last of them.
            // getPosition returns -1 for any other string.
            for (int i = 0; i < count; i++) {
                mValues.add(String.format("%02d", i));
            }
        }

        @Override
        public int getPosition(String value) {
            return mValues.indexOf(value);
        }

        @Override
        public String getValue(int position) {
            // Uses List.get, so a position outside 0 to count - 1 throws
            // IndexOutOfBoundsException.
            return mValues.get(position);
        }

        @Override
        public String getMaxValue() {
            return mValues.get(mValues.size() - 1);
        }

    }
}

/*
 * Edits one alarm passed in the intent under ITEM_ALARM: two wheels pick hour and minute, and a
 * repeat dialog picks the repeat indexes. The confirm handler of the dialog and the save handler
 * both write into the same editAlarm object. The dialog handler only refreshes the screen. The
 * save handler returns the item with result code 291, together with the incoming IS_EDIT flag. An
 * empty or null repeat array is always stored as {0}.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watch.smart.view.AlarmRepeatDialog;
import com.velrobex.watch.widgets.wheel.WheelAdapter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/EditAlramActivity")
public class EditAlramActivity extends ToolBarActivity {

    /**
     * The same two keys are read from the incoming intent and written back into the result intent,
     * so the caller reads its answer with the keys it sent.
     */
    public static final String IS_EDIT = "isEdit";
    public static final String ITEM_ALARM = "alarm";
    private WheelPicker mHourPicker;
    private WheelPicker mMinutePicker;
    private TextView mSaveBtn;
    private RelativeLayout mRepeatLayout;
    private TextView mRepLable;
    private TextView mRepText;

    /**
     * Labels from the alarm_repeat_arr resource, indexed by the repeat values (modulo their count)
     * in formatRepeat.
     */
    private String[] mRepeats;
    private AlarmItem editAlarm;

    private AlarmRepeatDialog repeatDialog;


    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_edit_alram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRepeatLayout = findViewById(R.id.repeat_layout);
        mRepLable = findViewById(R.id.repeat_lable);
        mRepText = findViewById(R.id.rep_text);
        mSaveBtn = findViewById(R.id.save_btn);
        mHourPicker = findViewById(R.id.hour_picker);
        mMinutePicker = findViewById(R.id.minute_picker);

        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The save handler and the repeat dialog both dereference this object, so the caller must
        // supply it. showText alone tolerates null.
        editAlarm = getIntent().getParcelableExtra(ITEM_ALARM);

        boolean isEdit = getIntent().getBooleanExtra(IS_EDIT, false);

        setTitleText(getString(isEdit ? R.string.alarm_edit_title : R.string.alarm_add_title));

        mRepeats = getResources().getStringArray(R.array.alarm_repeat_arr);

        // Both wheels get their own copy of the same list of 60 zero-padded labels; hours stop at 23.
        mHourPicker.setAdapter(new RepearTStrAdapter(), true);
        mHourPicker.setMaxValue(23);
        mMinutePicker.setAdapter(new RepearTStrAdapter(), true);

        // Positions both wheels on the item's time and fills the repeat text; it does nothing when
        // no alarm was passed.
        showText(editAlarm);
        mRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRepeatDialog();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hour = mHourPicker.getCurrentItem();
                String minute = mMinutePicker.getCurrentItem();
                // The wheels hold zero-padded labels, so "07" parses to 7.
                editAlarm.setHour(Integer.parseInt(hour));
                editAlarm.setMinute(Integer.parseInt(minute));
                // An empty repeat is saved as {0}, which formatRepeat shows as the first repeat
                // label.
                if (editAlarm.getRepeat() == null || editAlarm.getRepeat().length == 0) {
                    editAlarm.setRepeat(new int[]{0});
                }

                Intent intent = new Intent();
                intent.putExtra(IS_EDIT, isEdit);
                intent.putExtra(ITEM_ALARM, editAlarm);
                // The caller is expected to match 291 and use IS_EDIT to tell an edited alarm from
                // a new one.
                setResult(291, intent);
                finish();
            }
        });

    }

    private void showRepeatDialog() {
        // A fresh dialog is built on each tap, preselected from the item's current repeat array.
        repeatDialog = new AlarmRepeatDialog(this);

        if (editAlarm != null && (editAlarm.getRepeat() == null || editAlarm.getRepeat().length == 0)) {
            editAlarm.setRepeat(new int[]{0});
        }

        repeatDialog.setSelectData(editAlarm.getRepeat());

        repeatDialog.setCancelListener(null);
        repeatDialog.setConfirmListener(new AlarmRepeatDialog.OnSingleListener<Integer>() {
            @Override
            public void onClick(DialogInterface dialog, List<Integer> list) {
                dialog.dismiss();
                // The wheel time is copied into the item first, because showText below moves the
                // wheels to the item's time. Without this copy, an unsaved wheel change would snap
                // back.
                String hour = mHourPicker.getCurrentItem();
                String minute = mMinutePicker.getCurrentItem();
                editAlarm.setHour(Integer.parseInt(hour));
                editAlarm.setMinute(Integer.parseInt(minute));
                if (list == null || list.size() == 0) {
                    list = new ArrayList<>();
                    list.add(0);
                }
                // Converts the dialog's boxed list to the int[] that AlarmItem stores. An empty
                // selection has already become [0].
                int[] repeats = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    repeats[i] = list.get(i);
                }
                editAlarm.setRepeat(repeats);
                showText(editAlarm);
            }
        });
        repeatDialog.show();
    }

    private void upSelectTime(int hour, int minute) {
        // Values are formatted the same way as the adapter labels, so setValue can find them: hour
        // 7 becomes "07".
        mHourPicker.setValue(String.format("%02d", hour));
        mMinutePicker.setValue(String.format("%02d", minute));
    }


    private void showText(AlarmItem item) {
        if (item != null) {
            upSelectTime(item.getHour(), item.getMinute());
            int[] repeat = item.getRepeat();
            List<Integer> selectList = new ArrayList<>();
            if (repeat == null || repeat.length == 0) {
                repeat = new int[]{0};
            }
            for (int i : repeat) {
                selectList.add(i);
            }
            mRepText.setText(formatRepeat(selectList, mRepeats));
        }
    }

    /**
     * Each label is followed by a space, so the text ends with one. For example, selection [1,3]
     * gives "label1 label3 ". An index past the end wraps: 9 with 8 labels picks label 1.
     */
    private String formatRepeat(List<Integer> selectList, String[] strings) {
        String repText = "";
        for (int i : selectList) {
            repText += strings[i % strings.length] + " ";
        }
        return repText;
    }

    /**
     * Backs each wheel with the labels "00" to "59". getPosition returns -1 for a value not in the
     * list.
     */
    private class RepearTStrAdapter extends WheelAdapter {
        List<String> datas = new ArrayList<>();

        public RepearTStrAdapter() {
            for (int i = 0; i < 60; i++) {
                datas.add(String.format("%02d", i));
            }
        }

        @Override
        public String getValue(int position) {
            return datas.get(position);
        }

        @Override
        public int getPosition(String value) {
            return datas.indexOf(value);
        }

        @Override
        public String getTextWithMaximumLength() {
            // The widest label, which the wheel uses for sizing.
            return "59";
        }

        @Override
        public int getSize() {
            return datas.size();
        }
    }


}

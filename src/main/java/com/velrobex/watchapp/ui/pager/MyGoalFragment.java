/*
 * Shows and edits five goal values (rows mItemOpt1 to mItemOpt5) that start from UserProvider's
 * stored goal info and are shown as 0 when none is stored. One shared click listener picks the
 * tapped row by view id, fills a fixed option list for it and opens an OptionPickerDialog.
 * Confirming a value writes it into the shared goalInfo object and redraws that row's text. Only
 * the save button passes goalInfo to UserProvider to commit it, then syncs it with the current
 * user info through WeatherManager.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.data.user.model.MyGoalInfo;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import app.watch.kit.ui.dialog.OptionPickerDialog;
import app.watch.core.ui.weather.WeatherManager;

import java.util.ArrayList;
import java.util.List;

public class MyGoalFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R2.id.setps_opt)
    public OptionItemView mItemOpt1;
    @BindView(R2.id.time_opt)
    public OptionItemView mItemOpt2;
    @BindView(R2.id.stand_opt)
    public OptionItemView mItemOpt3;
    @BindView(R2.id.carice_opt)
    public OptionItemView mItemOpt4;
    @BindView(R2.id.distance_opt)
    public OptionItemView mItemOpt5;

    @BindView(R2.id.save_btn)
    public MediumBoldTextView mSaveButton;

    /**
     * Shown for every row when no goal info is stored; it is widened to float for the calorie and
     * distance values.
     */
    public final static int defaultValue = 0;
    /**
     * The goal being edited, shared by the pickers and the save button; it may be null until the
     * first row tap creates one.
     */
    public MyGoalInfo goalInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_goal;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.mine_target_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Read once per view setup; later edits change this object in place and are not re-read
        // from UserProvider.
        goalInfo = UserProvider.getInstance().getGoalInfo();
        int steps = defaultValue;
        int time = defaultValue;
        int stand = defaultValue;
        float calorie = defaultValue;
        float range = defaultValue;
        // With no stored goal, each row shows 0 through its unit format, e.g. formatStepsText(0).
        if (goalInfo != null) {
            steps = goalInfo.getSteps();
            time = goalInfo.getTimeTarget();
            stand = goalInfo.getStanCount();
            calorie = goalInfo.getCalorie();
            range = goalInfo.getDistance();
        }

        mItemOpt1.setRightText(formatStepsText(steps));
        mItemOpt2.setRightText(formatTimeText(time));
        mItemOpt3.setRightText(formatStandText(stand));
        mItemOpt4.setRightText(formatCalorieText(calorie));
        mItemOpt5.setRightText(formatDistanceText(range));

        // One listener serves all five rows and tells them apart by comparing view ids.
        mItemOpt1.setOnClickListener(optionClickListener);
        mItemOpt2.setOnClickListener(optionClickListener);
        mItemOpt3.setOnClickListener(optionClickListener);
        mItemOpt4.setOnClickListener(optionClickListener);
        mItemOpt5.setOnClickListener(optionClickListener);
        // The pickers only change this fragment's goalInfo; setGoalInfo followed by commitGoalInfo
        // here is the step that hands it to UserProvider.
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存目标并同步
                UserProvider.getInstance().setGoalInfo(goalInfo).commitGoalInfo();
                // Runs after the commit and reads the user info at click time, so the sync carries
                // the values just saved.
                WeatherManager.syncGoalInfo(getContext(), UserProvider.getInstance().getUserInfo(), goalInfo);
            }
        });
    }

    /**
     * Each formatter passes its value to a unit format string; the format specifier in the
     * resource must suit an int here, or String.format throws.
     */
    public final String formatStepsText(int steps) {
        return String.format(getResources().getString(R.string.steps_unit), steps);
    }

    public final String formatTimeText(int time) {
        return String.format(getResources().getString(R.string.time_unit), time);
    }

    public final String formatStandText(int stand) {
        return String.format(getResources().getString(R.string.stand_unit), stand);
    }

    /**
     * Takes a float, so the int chosen in the calorie picker is widened before formatting, e.g.
     * 300 becomes 300.0f.
     */
    public final String formatCalorieText(float calorie) {
        return String.format(getResources().getString(R.string.calorie_unit), calorie);
    }

    public final String formatDistanceText(float range) {
        return String.format(getResources().getString(R.string.range_unit), range);
    }

    /**
     * One list reused by every row: it is cleared and refilled on each click before the dialog
     * opens.
     */
    public List<String> options = new ArrayList<>();
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Created on demand so the setters in the confirm listeners always have an object,
            // even when nothing was stored.
            if (goalInfo == null) {
                goalInfo = new MyGoalInfo();
            }
            options.clear();
            // Step options run from 1000 to 30000 in steps of 1000, giving 30 entries.
            if (viewId == mItemOpt1.getId()) {
                for (int i = 1; i <= 30; i++) {
                    options.add((i * 1000) + "");
                }
                // This local shadows the static defaultValue; it is the current goal as text, so
                // the dialog can preselect a matching label, e.g. 8000 gives "8000".
                String defaultValue = String.valueOf(goalInfo.getSteps());
                showOptionDialog(MyGoalFragment.this, options, defaultValue, getString(R.string.goal_item_1), new OptionPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Object item) {
                        String value = (String) item;
                        dialog.dismiss();
                        // Every option label is built from digits above, so the parse cannot fail
                        // for a picked item.
                        int steps = Integer.parseInt(value);
                        goalInfo.setSteps(steps);
                        mItemOpt1.setRightText(formatStepsText(steps));
                    }
                });
            } else if (viewId == mItemOpt2.getId()) {
                // Time options run from 10 to 180 in steps of 10, giving 18 entries.
                for (int i = 1; i <= 18; i++) {
                    options.add((i * 10) + "");
                }
                String defaultValue = String.valueOf(goalInfo.getTimeTarget());
                showOptionDialog(MyGoalFragment.this, options, defaultValue, getString(R.string.goal_item_2), new OptionPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Object item) {
                        String value = (String) item;
                        dialog.dismiss();
                        int time = Integer.parseInt(value);

                        goalInfo.setTimeTarget(time);
                        mItemOpt2.setRightText(formatTimeText(time));
                    }
                });
            } else if (viewId == mItemOpt3.getId()) {
                // Stand options are the whole numbers 1 to 24.
                for (int i = 1; i <= 24; i++) {
                    options.add(i + "");
                }

                String defaultValue = String.valueOf(goalInfo.getStanCount());
                showOptionDialog(MyGoalFragment.this, options, defaultValue, getString(R.string.goal_item_3), new OptionPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Object item) {
                        String value = (String) item;
                        dialog.dismiss();
                        int stand = Integer.parseInt(value);

                        goalInfo.setStanCount(stand);
                        mItemOpt3.setRightText(formatStandText(stand));
                    }
                });

            } else if (viewId == mItemOpt4.getId()) {
                // Calorie options run from 50 to 1000 in steps of 50, giving 20 entries.
                for (int i = 1; i <= 20; i++) {
                    options.add(i * 50 + "");
                }

                String defaultValue = String.valueOf(goalInfo.getCalorie());
                showOptionDialog(MyGoalFragment.this, options, defaultValue, getString(R.string.goal_item_4), new OptionPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Object item) {
                        String value = (String) item;
                        dialog.dismiss();
                        // The choice is parsed as an int and stored through setCalorie, while the
                        // row text formats it as a float.
                        int calorie = Integer.parseInt(value);

                        goalInfo.setCalorie(calorie);
                        mItemOpt4.setRightText(formatCalorieText(calorie));
                    }
                });
            } else if (viewId == mItemOpt5.getId()) {
                // Distance options are the whole numbers 1 to 42.
                for (int i = 1; i <= 42; i++) {
                    options.add(i + "");
                }

                // Distance is a float, so it is cast to int first; otherwise 5.0f would become
                // "5.0" and would not match the label "5".
                String defaultValue = String.valueOf((int) goalInfo.getDistance());
                showOptionDialog(MyGoalFragment.this, options, defaultValue, getString(R.string.goal_item_5), new OptionPickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, Object item) {
                        String value = (String) item;
                        dialog.dismiss();
                        int distance = Integer.parseInt(value);

                        goalInfo.setDistance(distance);
                        mItemOpt5.setRightText(formatDistanceText(distance));
                    }
                });
            }
        }
    };

    /**
     * Builds the picker from its builder fields: the list of items, the preselected label, the
     * title, and the cancel and confirm texts. Only the confirm listener gets the chosen item.
     */
    public static void showOptionDialog(MyGoalFragment fragment, List<String> options, String selectItems,
                                        String title, OptionPickerDialog.OnConfirmListener itemClickListener) {
        OptionPickerDialog.Builder builder = new OptionPickerDialog.Builder(fragment.getContext());
        builder.selectedItem = selectItems;
        builder.title = title;
        builder.items = options;
        builder.cancelText = fragment.getString(R.string.dialog_text_cancel);
        // No cancel callback is set, so cancelling leaves goalInfo and the row text unchanged;
        // only the confirm listeners write them.
        builder.cancelListener = null;
        builder.confirmText = fragment.getString(R.string.dialog_text_confirm);
        builder.confirmListener = itemClickListener;
        OptionPickerDialog dialog = new OptionPickerDialog(builder);
        dialog.show();
    }
}

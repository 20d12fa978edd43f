/*
 * Shows a finished training record as a card: a header with the user's avatar, nickname and watch
 * name, the training type and time span, a headline total (distance or calories), an optional
 * target line with a clamped progress bar, and five value rows. initView inflates the layout,
 * builds parallel label, icon and unit arrays, and calls initValueItems, which adds one
 * RecordItemView per row to valueListView. setRecordDatas later rewrites those same rows in place
 * through upItemView, matching models to children by index. Times handed to setDateText are in
 * seconds and are scaled to milliseconds before formatting.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.train.TrainConstant;
import com.bralelio.net.model.user.UserInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrainRecordView extends RelativeLayout {

    /**
     * Pattern for the end time when start and end fall on the same day, so only hours and minutes
     * are repeated.
     */
    private static final String TODAY_FORMAT = "HH:mm";

    private TextView trainTypView;
    private TextView startEndView;
    private ImageView targetIconView;
    private TextView totalKmView;
    private TextView kmUnitView;
    private RadiusProgressView targetBar;
    private TextView targetNameView, tgtProgressView;
    private LinearLayout valueListView;
    private View sheetBottom;
    private View targetLayout;
    private ImageView usHeadImgView;
    private TextView usNameView;
    private TextView watchNameView;
    private String kmunitText;
    private LinearLayout.LayoutParams itemParams;
    private String[] lables, units;
    private String[] targetUnits, trainTypLables;
    private int[] itemIcons;
    private String[] tiNames;
    private String targetLable;

    public TrainRecordView(Context context) {
        super(context);
        initView(context);
    }

    public TrainRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Training types 0 to 2 count as distance-based; any other type shows calories as the headline
     * total. Like models, these field initializers run before the constructor body calls initView,
     * so the lists exist when it fills them.
     */
    private List<Integer> SPORT_TYPE = new ArrayList<>();
    private List<Integer> TARGET_TYPE = new ArrayList<>();

    private void initView(Context context) {
        inflate(context, R.layout.train_record_view, this);
        sheetBottom = findViewById(R.id.sheet_bottom);
        trainTypView = findViewById(R.id.traintypeview);
        startEndView = findViewById(R.id.intvil_time_view);
        targetIconView = findViewById(R.id.icon_record);
        totalKmView = findViewById(R.id.total_km_view);
        kmUnitView = findViewById(R.id.reckm_unitview);
        targetLayout = findViewById(R.id.target_layout);
        targetBar = findViewById(R.id.target_rec_bar);
        // Progress values are percentages, matching the 0 to 100 clamp in setRecordDatas.
        targetBar.setMax(100);
        targetNameView = findViewById(R.id.target_rec_tv);
        tgtProgressView = findViewById(R.id.progres_rec_tv);

        valueListView = findViewById(R.id.valueitem_view);


        usHeadImgView = findViewById(R.id.us_head_img);
        usNameView = findViewById(R.id.us_name);
        watchNameView = findViewById(R.id.watch_name);
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // lables, itemIcons and units are parallel five-entry arrays in the order calorie, time,
        // step, heart rate, ti, and setRecordDatas writes values by these same indexes.
        lables = new String[]{
                context.getString(R.string.record_cal_lable),
                context.getString(R.string.record_time_lable),
                context.getString(R.string.record_step_lable),
                context.getString(R.string.record_heart_lable),
                context.getString(R.string.record_ti_lable)
        };
        itemIcons = new int[]{
                R.mipmap.record_cal_icon,
                R.mipmap.record_time_icon,
                R.mipmap.record_step_icon,
                R.mipmap.record_heart_icon,
                R.mipmap.record_ti_icon
        };
        // An empty unit hides the unit text on that row, because initValueItems sets showUnit only
        // for non-empty entries.
        units = new String[]{
                context.getString(R.string.record_cal_unit),
                "",
                context.getString(R.string.record_step_unit),
                context.getString(R.string.record_heart_unit),
                ""
        };
        // Indexed directly by the record's target type, so the order km, calorie, time must match
        // the target type codes. The assignment inside the initializer also keeps the km text in
        // kmunitText for the headline unit.
        targetUnits = new String[]{
                kmunitText = UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale),
                context.getString(R.string.record_target_cal_unit),
                context.getString(R.string.record_target_time_unit)
        };
        trainTypLables = new String[]{
                context.getString(R.string.train_type_walk),
                context.getString(R.string.train_type_run),
                context.getString(R.string.train_type_cycl)
        };
        // Indexed by the record's ti value; an index outside this array shows "--".
        tiNames = context.getResources().getStringArray(R.array.train_ti_arr);
        SPORT_TYPE.add(0);
        SPORT_TYPE.add(1);
        SPORT_TYPE.add(2);
        TARGET_TYPE.add(0);
        TARGET_TYPE.add(1);
        TARGET_TYPE.add(2);
        targetLable=context.getString(R.string.train_target_text);
        initValueItems();
    }

    /**
     * Measures with two zero specs, which Android treats as unspecified, so the bottom sheet
     * reports its natural height even before it has been laid out.
     */
    public int getSheetBottomHeight() {
        sheetBottom.measure(0, 0);
        return sheetBottom.getMeasuredHeight();
    }

    private List<ItemValueModel> models = new ArrayList<>();

    /**
     * Builds the five placeholder rows with "--" values and adds their views. setListItemView
     * appends children rather than replacing them, so each call adds another set.
     */
    private void initValueItems() {
        models.clear();
        for (int i = 0; i < lables.length; i++) {
            ItemValueModel model = new ItemValueModel();
            model.setType(i);
            model.setIcon(itemIcons[i]);
            model.setLable(lables[i]);
            model.setValueText("--");
            model.setUnitText(units[i]);
            model.setShowUnit(!TextUtils.isEmpty(units[i]));
            models.add(model);
        }
        setListItemView(models);
    }

    /**
     * A null user leaves the previous avatar and name in place. Glide draws the default head icon
     * for a null avatar (fallback) or a failed load (error), and crops the bitmap to a circle.
     */
    public void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        Glide.with(this)
                .asBitmap()
                .load(userInfo.getAvatar())
                .fallback(R.mipmap.sport_head_icon)
                .error(R.mipmap.sport_head_icon)
                .circleCrop()
                .into(usHeadImgView);
        usNameView.setText(userInfo.getNickname());
    }

    public void setWatchName(CharSequence text) {
        watchNameView.setText(text);
    }

    /**
     * The copy is shallow: it holds the same ItemValueModel objects, so the value texts set here
     * also stay in this.models.
     */
    public void setRecordDatas(RecordModel recordModel) {
        List<ItemValueModel> models = new ArrayList<>(this.models);
        String targetTxt = "--";
        String targetUnitText = "";
        // A null record resets the value fields to "--" and hides the target line; the training
        // type text and the user header are left as they were.
        if (recordModel == null) {
            targetIconView.setImageDrawable(null);
            totalKmView.setText("--");
            kmUnitView.setText("");
            targetLayout.setVisibility(GONE);
            startEndView.setText("--");
            models.get(0).setValueText("--");
            models.get(1).setValueText("--");
            models.get(2).setValueText("--");
            models.get(3).setValueText("--");
            models.get(4).setValueText("--");
            upItemView(models);
            return;
        }
        setDateText(recordModel.getStartTime(), recordModel.getEndTime());
        // Records with no name get the localized label for their train type, written back into the
        // record for both languages. trainType is used as an index into the three labels, so it
        // must be 0, 1 or 2 here.
        if (TextUtils.isEmpty(recordModel.getSmname())) {
            String trainTxt = trainTypLables[recordModel.getTrainType()];
            recordModel.setSmname(trainTxt);
            recordModel.setSmnameen(trainTxt);
        }
        trainTypView.setText(isZH() ? recordModel.getSmname() : recordModel.getSmnameen());

        int trainType = recordModel.getTrainType();
        // The stored distance is divided by 1000 before formatting, so for example 5230 is passed
        // on as 5.23.
        String disTxt = UnitSetting.unitKm().formatKmValue(recordModel.getDistance() /1000f);
        // Formats with two decimals in the default locale, e.g. 123.456 gives "123.46".
        String calTxt = String.format("%1$.2f", recordModel.getCalorie());
        // Example: trainType 1 shows the distance icon, the formatted distance and kmunitText;
        // trainType 5 shows the calorie icon, the calorie text and the calorie unit.
        int icon = SPORT_TYPE.contains(trainType) ? R.mipmap.record_dire_icon : R.drawable.record_target_cal;
        String totalKmTxt = !SPORT_TYPE.contains(trainType) ? calTxt : disTxt;
        String unit = SPORT_TYPE.contains(trainType) ? kmunitText : getContext().
                getString(R.string.record_cal_unit);
        targetIconView.setImageResource(icon);
        totalKmView.setText(totalKmTxt);
        kmUnitView.setText(unit);
        int targetType = recordModel.getTargetType();
        Float targetValue = recordModel.getTargetValue();
        int progress = recordModel.getTargetProgress();
        // The target line shows only when a target type is set and its value is positive; the
        // target text below is still built while it is hidden.
        targetLayout.setVisibility(targetType < 0 || targetValue.floatValue() <= 0f ? GONE : VISIBLE);
        // Kilometre targets are scaled by 1000 like the distance, calorie targets keep two
        // decimals, and time targets are truncated to whole numbers, e.g. 30.9 shows as 30. Any
        // other type keeps "--".
        if (targetType == TrainConstant.TARGET_KM) {
            targetTxt = UnitSetting.unitKm().formatKmValue(targetValue/1000f);
        }

        if (targetType == TrainConstant.TARGET_CAL) {
            targetTxt = String.format("%1$.2f", targetValue);
        }

        if (targetType == TrainConstant.TARGET_TM) {
            targetTxt = String.valueOf(targetValue.intValue());
        }
        // Bounds check so an unknown target type gets no unit rather than an index error.
        if (targetType > -1 && targetType < targetUnits.length) {
            targetUnitText = targetUnits[targetType];
        }
        // targetLable is a format string that takes the value and unit together as its one
        // argument.
        targetNameView.setText(String.format(targetLable, targetTxt + targetUnitText));
        // Clamps to 0..100, e.g. -5 gives 0, 130 gives 100 and 42 stays 42, so the bar and the
        // percent text agree.
        progress = progress < 0 ? 0 : (progress >= 100 ? 100 : progress);
        targetBar.setProgress(progress);
        tgtProgressView.setText(progress + "%");
        float cal = recordModel.getCalorie();
        // Total time is multiplied by 1000 before formatting, so the record holds it in seconds,
        // e.g. 90 becomes 90000.
        String timeTxt = DateTimeUtil.formatTime(recordModel.getTotalTime() * 1000L);
        int step = recordModel.getStep();
        int heartrate = recordModel.getHeartrate();
        int ti = recordModel.getValueTi();
        models.get(0).setValueText(String.format("%1$.2f", cal));
        models.get(1).setValueText(timeTxt);
        models.get(2).setValueText(String.valueOf(step));
        // Non-positive heart rates show "--" instead of 0.
        models.get(3).setValueText(heartrate <= 0 ? "--" : String.valueOf(heartrate));
        models.get(4).setValueText(ti < 0 || ti >= tiNames.length ? "--" : tiNames[ti]);
        upItemView(models);
    }

    /**
     * Relies on valueListView holding one RecordItemView per model, in the same order, as added by
     * setListItemView; any other child would fail the cast.
     */
    private void upItemView(List<ItemValueModel> models) {
        for (int i = 0; i < models.size(); i++) {
            ItemValueModel newModel = models.get(i);
            RecordItemView view = (RecordItemView) valueListView.getChildAt(i);
            view.setIcon(newModel.getIcon());
            view.setLableText(newModel.getLable());
            view.setValueText(newModel.getValueText());
            view.setUnitText(newModel.getUnitText());
            view.setUnitVisi(newModel.isShowUnit());
            // The last row (ti) uses a text size of 16, which is set again here so that updates
            // keep it.
            if (i == models.size() - 1) {
                view.setValueTextSize(16);
            }
        }
    }

    private void setListItemView(List<ItemValueModel> models) {
        for (int i = 0; i < models.size(); i++) {
            ItemValueModel model = models.get(i);
            RecordItemView view = new RecordItemView(getContext());
            view.setIcon(model.getIcon());
            view.setLableText(model.getLable());
            view.setValueText(model.getValueText());
            view.setUnitText(model.getUnitText());
            view.setUnitVisi(model.isShowUnit());
            // Every row except the last shows a divider line.
            view.showLine(i != models.size() - 1);
            if (i == models.size() - 1) {
                view.setValueTextSize(16);
            }
            valueListView.addView(view, itemParams);
        }
    }

    /**
     * Both times are in seconds; if either is zero, the call returns and the view keeps its
     * earlier text. Example: a start and end on the same day give "<start date>-10:30", while an
     * end on a later day repeats the full date format for both.
     */
    public void setDateText(long startTime, long endTime) {
        if (startTime == 0 || endTime == 0) {
            return;
        }
        String dateFomat = getResources().getString(R.string.train_record_date);
        if (!isSameDay(startTime, endTime)) {
            String startTxt = formatTime(startTime, dateFomat);
            String endTxt = formatTime(endTime, dateFomat);
            startEndView.setText(startTxt + "-" + endTxt);
        } else {
            String dateTxt = formatTime(startTime, dateFomat);
            String endTxt = formatTime(endTime, TODAY_FORMAT);
            startEndView.setText(dateTxt + "-" + endTxt);
        }
    }

    private boolean isSameDay(long startTime, long endTime) {
        // Compares year, month and day of month in the device's default time zone, after scaling
        // the seconds to milliseconds.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime * 1000);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime * 1000);
        boolean isSameYear = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR);
        boolean isSameMonth = startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH);
        boolean isSameDay = startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH);
        return isSameYear && isSameMonth && isSameDay;
    }

    /**
     * Uses the current configuration locale for month and day names, and the default time zone;
     * the argument is in seconds whatever its name.
     */
    private String formatTime(long startTime, String format) {
        Locale locale = getResources().getConfiguration().locale;
        return new SimpleDateFormat(format, locale).format(new Date(startTime * 1000));
    }


    /**
     * Adds 0.5 before the cast to round to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public int dpTopx(float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Holds the display state of one value row; models keeps five of them, one per child of
     * valueListView.
     */
    private class ItemValueModel implements Serializable {
        private int type, icon;
        private String lable;
        private String valueText;
        private String unitText;
        private boolean isShowUnit;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getValueText() {
            return valueText;
        }

        public void setValueText(String valueText) {
            this.valueText = valueText;
        }

        public String getUnitText() {
            return unitText;
        }

        public void setUnitText(String unitText) {
            this.unitText = unitText;
        }

        public boolean isShowUnit() {
            return isShowUnit;
        }

        public void setShowUnit(boolean showUnit) {
            isShowUnit = showUnit;
        }


    }

    /**
     * Compares only the language code, so every Chinese locale, whatever its region or script,
     * picks smname over smnameen.
     */
    private boolean isZH() {
        Locale locale = getContext().getResources().getConfiguration().locale;
        Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
        return SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }
}

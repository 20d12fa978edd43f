/*
 * Builds year, month and day wheels for choosing a birth date, then turns the confirmed choice
 * into a profile birthday and age. initView inflates the layout, sizes its centre area, sets up
 * the year and month wheels and attaches change listeners that are given this picker. updateDays
 * rebuilds the day wheel for the selected year and month. On confirm, the three current items pass
 * through the dialog's listener chain to the fragment host's user info and birthday row.
 */
package com.velrobex.wheelpicker.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velrobex.watchapp.data.user.model.Birthday;
import com.velrobex.watchapp.data.user.model.UserInfo;
import com.velrobex.wheelpicker.MediumBoldTextView;
import com.velrobex.wheelpicker.R;
import com.velrobex.wheelpicker.WheelPicker;

import app.core.main.ui.dialog.DatePickerDialog;
import app.core.main.ui.dialog.DatePickerDialog.ListenerWrapper;
import app.core.main.ui.user.ProfileFragment.BirthdayListener;
import app.core.widget.wheel.YearChangeListener;
import app.core.widget.wheel.MonthChangeListener;
import app.core.widget.wheel.DayAdapter;
import app.core.widget.wheel.MonthAdapter;
import app.core.widget.wheel.DayChangeListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class BirthdayPicker extends FrameLayout
{
	public static final int DEFAULT_STYLE = 0;

	public WheelPicker yearPicker;

	public WheelPicker monthPicker;

	public WheelPicker dayPicker;

	public DayAdapter dayAdapter;
	public MediumBoldTextView cancelView;
	public MediumBoldTextView confirmView;
	public MediumBoldTextView titleView;
	/**
	 * Cancel clicks are forwarded here and are ignored while this is null.
	 */
	public OnClickListener cancelListener;

	/**
	 * The confirm handler casts this to ListenerWrapper, so any other PickListener implementation
	 * fails at that cast; null skips the whole result path.
	 */
	public PickListener listener;

	public interface PickListener
	{
	}

	public BirthdayPicker(Context context)
	{
		this(context, null);
	}

	public BirthdayPicker(Context context, AttributeSet attrs)
	{
		this(context, attrs, DEFAULT_STYLE);
	}

	public BirthdayPicker(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Gets the length of the selected month from Calendar's actual maximum, then replaces the day
	 * wheel's items with zero-padded strings (2024 and 02 give 01 to 29) and reapplies the day
	 * that was shown before.
	 */
	public final void updateDays()
	{
		String year = yearPicker.getCurrentItem();
		String month = monthPicker.getCurrentItem();
		String day = dayPicker.getCurrentItem();
		// The first day of the month is enough to find how long the month is. If parsing fails,
		// the list stays empty and the day wheel is cleared.
		String days = year + "-" + month + "-" + "01";
		ArrayList<String> list = new ArrayList<String>();
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = simpleDateFormat.parse(days);
			Calendar ca = Calendar.getInstance();
			ca.setTime(date);
			int actualMaximum = ca.getActualMaximum(Calendar.DATE);
			for (int i = 1; i <= actualMaximum; i++)
			{
				String dayItem = String.format("%02d", i);
				list.add(dayItem);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 用新的天数刷新日列表
		dayAdapter.items.clear();
		dayAdapter.items.addAll(list);
		WheelPicker picker = dayAdapter.wheelPicker;
		if (picker != null) {
			picker.update(dayAdapter, true);
		}
		View pickerView = dayAdapter.wheelPicker;
		if (pickerView != null) {
			pickerView.requestLayout();
		}
		// The range is reset to the new item count before the old day value is set again.
		dayPicker.setMaxValue(dayAdapter.getItemCount());
		dayPicker.setMinValue(0);
		dayPicker.setValue(day);
	}

	public final void initView(Context context)
	{
		View view = View.inflate(context, R.layout.date_picker_layout, this);
		titleView = (MediumBoldTextView) view.findViewById(R.id.title_tv);
		yearPicker = (WheelPicker) view.findViewById(R.id.wheel_year);
		MediumBoldTextView yearChar = (MediumBoldTextView) view.findViewById(R.id.year_lable);
		monthPicker = (WheelPicker) view.findViewById(R.id.wheel_month);
		MediumBoldTextView monthChar = (MediumBoldTextView) view.findViewById(R.id.month_lable);
		dayPicker = (WheelPicker) view.findViewById(R.id.wheel_day);
		MediumBoldTextView dayChar = (MediumBoldTextView) view.findViewById(R.id.day_lable);

		cancelView = (MediumBoldTextView) view.findViewById(R.id.tv_cancel);
		confirmView = (MediumBoldTextView) view.findViewById(R.id.tv_confirm);

		FrameLayout layout = (FrameLayout) view.findViewById(R.id.center_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The centre area gets a fixed share of the screen height: a 2000 px tall screen gives 571
		// px.
		params.height = (int) (metrics.heightPixels / 3.5f);
		layout.setLayoutParams(params);

		dayAdapter = new DayAdapter();
		Calendar ca = Calendar.getInstance();
		// The newest year offered is last year, and the range spans 101 years: in 2025 it runs
		// from 1924 to 2024.
		int currentYear = ca.get(Calendar.YEAR) - 1;
		yearPicker.setMaxValue(currentYear);
		yearPicker.setMinValue(currentYear - 100);
		monthPicker.update(new MonthAdapter(), true);
		dayPicker.update(dayAdapter, false);

		yearPicker.setOnValueChangedListener(new YearChangeListener(this));
		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
		dayPicker.setOnValueChangedListener(new DayChangeListener(this));

		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		confirmView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String year = yearPicker.getCurrentItem();
				String month = monthPicker.getCurrentItem();
				String day = dayPicker.getCurrentItem();
				yearPicker.confirmItem(year);
				monthPicker.confirmItem(month);
				dayPicker.confirmItem(day);
				if (listener != null) {
					// The listener must be a ListenerWrapper and the dialog's DateSetListener must
					// be a BirthdayListener, because both are cast without checks.
					ListenerWrapper listenerWrapper = (ListenerWrapper) listener;
					DatePickerDialog dialog = listenerWrapper.owner;
					DatePickerDialog.DateSetListener dateSetListener = dialog.listener;
					if (dateSetListener != null) {
						BirthdayListener birthdayListener = (BirthdayListener) dateSetListener;
						try {
							// The dialog closes before the strings are parsed, so a
							// NumberFormatException leaves it closed and skips the profile update.
							dialog.dismiss();
							int birthY = Integer.parseInt(year);
							int birthM = Integer.parseInt(month);
							int birthD = Integer.parseInt(day);
							// The host's format gets the year, the 1-based month and the day as
							// ints, in that order.
							String birthday = String.format(birthdayListener.fragment.host.birthdayFormat,
									birthY, birthM, birthD);
							// 计算整岁数
							Calendar cal = new GregorianCalendar(birthY, birthM - 1, birthD);
							Calendar today = Calendar.getInstance();
							// Counts whole years, minus one if this year's birthday is still
							// ahead. Born 2000-06-15, on 2024-03-01: dayDiff is -14, monthDiff
							// goes from -3 to -4, and age drops from 24 to 23.
							int dayDiff = today.get(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH);
							// Both calendars hold 0-based months, so they are subtracted directly.
							int monthDiff = today.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
							int age = today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
							if (dayDiff < 0) {
								monthDiff--;
								today.add(Calendar.MONTH, -1);
								int maxDay = today.getActualMaximum(Calendar.DATE);
							}
							// A birthday in the same month but on a later day also lands here:
							// born 2000-03-20, on 2024-03-10 monthDiff becomes -1 and age is 23.
							if (monthDiff < 0) {
								monthDiff += 12;
								int monthOfAge = monthDiff % 12;
								age--;
							}
							// Age is stored only when user info exists, but the birthday row text
							// is updated either way.
							UserInfo userInfo = birthdayListener.fragment.host.userInfo;
							if (userInfo != null) {
								userInfo.setBirthday(new Birthday(birthday, age));
							}
							birthdayListener.fragment.host.mBirthdayItem.setRightText(birthday);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	public void setCancelListener(OnClickListener listener) {
		this.cancelListener = listener;
	}

	public void setCancelText(CharSequence text) {
		cancelView.setText(text);
		cancelView.setVisibility(View.VISIBLE);
	}

	public void setConfirmText(CharSequence text) {
		confirmView.setText(text);
		confirmView.setVisibility(View.VISIBLE);
	}

	public void setListener(PickListener listener) {
		this.listener = listener;
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setTitle(CharSequence text) {
		titleView.setText(text);
		titleView.setVisibility(View.VISIBLE);
	}

}

/*
 * Shows the current weather and a horizontal list of daily forecasts, taken from the shared
 * weather client in WeatherManager. initViews registers this activity as that client's callback
 * and sets up the toolbar, dialogs, list and swipe-to-refresh. If the client already holds data,
 * showWeather runs through a posted ShowWeatherTask; otherwise a fetch starts with the spinner
 * showing. onSuccess and onFail stop the spinner, and onSuccess redraws through showWeather.
 * onDestroy unregisters the callback, and back may open a confirm dialog while the watch is
 * connected.
 */
package com.velrobex.watchapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.weather.bean.Daily;
import com.velrobex.watchapp.weather.bean.WeatherData;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;
import com.velrobex.watchapp.weather.net.DefaultException;

import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.watchapp.common.font.CustomTypefaceSpan;
import com.velrobex.watchapp.common.font.MTCuRelativeSizeSpan;
import app.watch.core.ui.CancelClickListener;
import app.watch.core.ui.ConfirmClickListener;
import app.watch.core.ui.ShowWeatherTask;
import app.watch.core.ui.adapter.DailyAdapter;
import app.watch.core.ui.adapter.DailyItemDecoration;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.dialog.LoadingDialog;
import app.watch.core.ui.weather.WeatherManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class WeatherActivity extends MTBaseActivity implements OnWeatherCallBack
{
	@BindView(2366) public MediumBoldTextView mAddressText;
	@BindView(2839) public MediumBoldTextView mTempText;
	@BindView(2840) public MediumBoldTextView mTemphiminText;
	@BindView(2856) public MediumBoldTextView mTextdayText;
	@BindView(2863) public MediumBoldTextView mTextnightText;
	@BindView(2873) public ToolBarLayout toolbar;
	@BindView(2586) public RecyclerView mListView;
	@BindView(2819) public SwipeRefreshLayout mSwiplayout;

	public List<Daily> dailyList;
	public DailyAdapter<Daily> adapter;

	public AlertDialogBuilder.Builder dialog;
	public LoadingDialog loadingDialog;
	public static final int defaultValue = 0;
	public CustomTypefaceSpan fontSpan;
	/**
	 * Pull-to-refresh and the first load both come here; it only asks the shared client to fetch,
	 * and any result is handled in onSuccess or onFail.
	 */
	public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
	{
		@Override public void onRefresh() {
			WeatherManager.Holder.INSTANCE.weatherClient.getWeather();
		}
	};

	@Override public int getLayoutId() {
		return R.layout.activity_weather;
	}

	@Override public void initViews(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarAlpha(0.0f);
		immersionBar.statusBarDarkFont(false, 0.2f);
		immersionBar.statusBarColor(R.color.main_color);
		immersionBar.init();
		toolbar.setLeftIcon(R.mipmap.white_back_icon);
		toolbar.setLeftClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				onBackPressed();
			}
		});
		Intent intent = getIntent();
		boolean isNoSyncAndNew= intent.getBooleanExtra("nosync",false);
		// Stores the "nosync" extra as the address view's tag, defaulting to false when the extra
		// is absent.
		mAddressText.setTag(isNoSyncAndNew);
		//				强行处理一个布局的位置
		int top_view_h = getResources().getDimensionPixelSize(R.dimen.topbar_height);
		int statusHeight = ImmersionBar.getStatusBarHeight(this);
		LinearLayout.LayoutParams mRelativelayoutViewParams = (LinearLayout.LayoutParams) mAddressText.getLayoutParams();
		// The top margin is the toolbar height plus the status bar height, so a 56 px bar and a 24
		// px status bar give an 80 px margin.
		mRelativelayoutViewParams.setMargins(0, top_view_h + statusHeight, 0, 0);
		mAddressText.setLayoutParams(mRelativelayoutViewParams);

		// Must be undone in onDestroy, which removes this same callback from the shared client.
		WeatherManager.Holder.INSTANCE.weatherClient.addOnWeatherCallBack(this);
		dialog = new AlertDialogBuilder.Builder(this);
		dialog.cancelable = false;
		loadingDialog = new LoadingDialog(this);

		//		创建天气列表
		dailyList = new ArrayList<>();
		// The adapter keeps this list instance, so showWeather refills it in place instead of
		// assigning a new list.
		adapter = new DailyAdapter(this, dailyList, R.layout.weather_item_layout);
		//		初始化布局管理器
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		layoutManager.setOrientation(RecyclerView.HORIZONTAL); // 设置 recyclerview 布局方式为横向布局
		mListView.setLayoutManager(layoutManager);
		mListView.addItemDecoration(new DailyItemDecoration(WeatherActivity.this));
		mListView.setAdapter(adapter);

		// One span instance, made once here, is reused on every temperature redraw.
		fontSpan = new CustomTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/pingfang.ttf"));

		mSwiplayout.setOnRefreshListener(refreshListener);
		WeatherData data = WeatherManager.Holder.INSTANCE.weatherClient.getWeatherData();
		if (data != null)
		{
			// Cached data is drawn through the view's message queue rather than directly inside
			// initViews.
			mSwiplayout.post(new ShowWeatherTask(this,data));
		}
		else
		{
			// With no cached data, the spinner is shown by hand, because calling the listener
			// directly does not start it.
			mSwiplayout.setRefreshing(true);
			refreshListener.onRefresh();
		}
	}

	public final void showWeather(WeatherData data)
	{
		// Returns early once the activity is finishing, so a late result does not touch its views.
		if(isFinishing())
			return;
		mSwiplayout.setRefreshing(false);
		if (data != null)
		{
			// The address starts as the detail and is replaced by the sub-locality when that is
			// non-empty. For example, sub-locality "" with detail "Main St" keeps "Main St".
			// getAddress() and getNow() must not return null.
			String address = data.getAddress().getDetail();
			String tempAddressTmp = data.getAddress().getSubLocality();
			String tempAddressTmpDetail = data.getAddress().getDetail();
			if (!TextUtils.isEmpty(tempAddressTmp))
			{
				address = tempAddressTmp;
			}
			else if (!TextUtils.isEmpty(tempAddressTmpDetail))
			{
				address = tempAddressTmpDetail;
			}

			int temp = data.getNow().getTemp();

			int max_temp = data.getNow().getTempMax();
			int min_temp =data.getNow().getTempMin();

			String textday = data.getNow().getTextDay();
			String textnight = data.getNow().getTextNight();

			mAddressText.setText(address);

//			当前温度
			String msg = String.format(getResources().getString(R.string.temp_unit), temp);
			SpannableStringBuilder builder = new SpannableStringBuilder(msg);
			// Only the last character of the formatted temperature is drawn at half size, and the
			// font span then covers the whole string.
			builder.setSpan(new MTCuRelativeSizeSpan(0.5f, true), msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(fontSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTempText.setText(builder);
			mTempText.setGravity(Gravity.CENTER);

			//			高低温度
			int hightemp = data.getNow().getTempMax();
			int lowtemp = data.getNow().getTempMin();
			// High 25 and low 18 give "25℃/18℃".
			String result = String.format("%1$s℃/%2$s℃", hightemp + "", lowtemp + "");

			mTemphiminText.setText(result);

			//			日夜天气
			String weath_textday = getResources().getString(R.string.weath_textday);
			String weath_textnight = getResources().getString(R.string.weath_textnight);
			mTextdayText.setText(String.format(weath_textday, textday));
			mTextnightText.setText(String.format(weath_textnight, textnight));

			dailyList.clear();
			List<Daily> daily = data.getDaily();
			// getDaily() must not be null, because addAll throws NullPointerException on a null
			// collection.
			dailyList.addAll(daily);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy()
	{
		loadingDialog.dismiss();
		super.onDestroy();
		WeatherManager.Holder.INSTANCE.weatherClient.removeOnWeatherCallBack(this);
	}

	@Override public void onBackPressed() {
        if (!WeatherActivity.this.isFinishing())
        {
            // Only while the activity is not finishing and the watch is connected does back show
            // the confirm dialog and return before super.onBackPressed().
            if (MTManager.watch().isConnected()) {
                //提示对话框
                AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(WeatherActivity.this);
                String message = getString(R.string.sysdata_notice_w);
                builder.title = message;
                //设置取消监听
                builder.negativeText = getString(R.string.dialog_text_cancel);
                builder.negativeListener = new CancelClickListener(WeatherActivity.this);
                //设置确认监听
                builder.positiveText = getString(R.string.dialog_text_confirm);
                builder.positiveListener = new ConfirmClickListener(WeatherActivity.this);
                builder.dialog.show();
                return;
            }
        }
            // Reached when the activity is already finishing or the watch is not connected.
            super.onBackPressed();
        }



	@Override public void onSuccess(WeatherData weatherData)
	{
		mSwiplayout.setRefreshing(false);
		// showWeather also stops the spinner and ignores the data once the activity is finishing.
		showWeather(weatherData);
	}

	@Override public void onFail(DefaultException de)
	{
		// On failure, only the spinner stops, and whatever was drawn before stays on screen.
		mSwiplayout.setRefreshing(false);
	}

}

/*
 * Shows a paged vertical list of weekly step totals with pull-to-refresh and automatic load-more,
 * and sends the selected week's details to showWeekSteps. initUI builds the adapter and the shared
 * request parameters, then shows a placeholder for the current week; onLoadData starts a page-1
 * fetch through the refresh listener. The view is itself the callback for the list request.
 * onSuccess moves the page counter in dataParams forward only when a page comes back non-empty,
 * and on page 1 it selects the first week and requests its per-day items. Row selection lives in
 * the adapter's map, which holds at most one entry.
 */
package com.velrobex.watch.ui.step.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.step.DataReqParams;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.step.item.WeekItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/***
 * week step view
 */
public class WeekStepView extends StepViewUI implements OnRequestCallBack<List<WeekStep>> {
  /**
   * Shown by the adapter in place of rows whenever its list is empty.
   */
  private View emptyView;
  private StepWeekAdater weekAdater;
  /**
   * Shared request state: measure type 0 and the next page to fetch, and getWeekDes also stores
   * the selected week's duration string in it.
   */
  private DataReqParams dataParams;
  
  public WeekStepView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  
  public WeekStepView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public WeekStepView(Context context) {
    super(context);
  }
  
  /**
   * Must run before onLoadData or any refresh, because those use weekAdater and dataParams, which
   * are only created here.
   */
  public void initUI() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
    TextView textView = (TextView) view.findViewById(R.id.empty_tv);
    emptyView = view;
    textView.setText(R.string.no_data_text);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    setLayoutManager(linearLayoutManager);
    weekAdater = new StepWeekAdater(getContext());
    dataParams = new DataReqParams();
    dataParams.setMeasuretype(0);
    dataParams.setPage(1);
    // Loads the next page when the end of the list is reached, but not while the first page is too
    // short to fill the view.
    weekAdater.getLoadMoreModule().setAutoLoadMore(true);
    weekAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    weekAdater.setEmptyView(emptyView);
    setAdapter(weekAdater);
    onEvents();

    WeekStep weekStep = new WeekStep();
    Calendar calendar = Calendar.getInstance();
    // Current time in epoch seconds, as a string; it is the end of the placeholder range.
    String currData = calendar.getTimeInMillis() / 1000 + "";
    // 2 is the value of Calendar.MONDAY, so weeks are counted from Monday.
    int firstday = 2;
    // days elapsed since the first day of the week (Monday)
    int daysFromFirst = (calendar.get(Calendar.DAY_OF_WEEK) - firstday + 7) % 7;
    // Worked example: on Sunday DAY_OF_WEEK is 1, so (1 - 2 + 7) % 7 = 6 and the date steps back
    // six days to Monday; on Monday it is 0. Only the date moves, and the time of day is kept.
    calendar.add(Calendar.DAY_OF_MONTH, -daysFromFirst);
    String finalCurData = calendar.getTimeInMillis() / 1000 + "";
    // Joins the two second values as "start~end", which is the form formatWeekDate splits on.
    weekStep.setDurtime(weekAdater.formatWeekDate(finalCurData + "~" + currData));
    showWeekSteps(weekStep);
  }
  
  private void onEvents() {
    setOnRefreshListener(refreshListener);
    weekAdater.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Tapping the row that is already selected does nothing, so it sends no second request.
        if (weekAdater.isCheck(position)) return;
        // The row was unchecked, so this toggle checks it and clears every other row.
        weekAdater.setCheck(position);
        // Passes the week as stored in the list, so getWeekDes receives its unformatted duration
        // string.
        getWeekDes(dataParams, weekAdater.getItem(position));
      }
    });
    weekAdater.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        onGetListData();
      }
    });
  }
  
  /**
   * Checks row 0, shows the spinner, and calls the listener directly so the fetch starts now
   * instead of waiting for a swipe.
   */
  public void onLoadData() {
    weekAdater.setCheck(0, true);
    setRefreshing(true);
    refreshListener.onRefresh();
  }

  private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // A load-more in flight also reads and advances the page in dataParams, so the refresh is
      // dropped rather than run alongside it.
      if (weekAdater.getLoadMoreModule().isLoading()) {
        setRefreshing(false);
        return;
      }
      // Page 1 makes onSuccess replace the list instead of appending to it.
      dataParams.setPage(1);
      onGetListData();
    }
  };
  
  /**
   * Requests the page currently in dataParams; the result comes back to this view's onSuccess or
   * onFailed.
   */
  private void onGetListData() {
    NineSDK.data().getHistoryWeek(dataParams.getMeasuretype(), dataParams.getPage(), this);
  }
  
  /**
   * Stores the week's raw duration in the shared params and sends it to getHistoryWeekDes. The
   * copy carries the formatted range and total, and its items are replaced by the response before
   * it is shown. On failure only a toast appears, and the new row stays selected.
   */
  private void getWeekDes(DataReqParams reqParams, WeekStep weekStep) {
    String dateTime = weekStep.getDurtime();
    
    reqParams.setDurtime(dateTime);
    final WeekStep finalWeekStep = new WeekStep();
    finalWeekStep.setDurtime(weekAdater.formatWeekDate(dateTime));
    finalWeekStep.setValue(weekStep.getValue());
    finalWeekStep.setWeekItems(weekStep.getWeekItems());
    
    NineSDK.data().getHistoryWeekDes(reqParams.getDurtime(), reqParams.getMeasuretype(),
        new OnRequestCallBack<List<WeekItem>>() {
          @Override
          public void onSuccess(List<WeekItem> weekItems) {
            finalWeekStep.setWeekItems(weekItems);
            showWeekSteps(finalWeekStep);
          }
          
          @Override
          public void onFailed(int ecode, Throwable tr) {
            FToast.showWrong(getContext(), tr.getMessage());
          }
        });
  }
  
  /**
   * Chooses among four cases by page number and result size. A null list matches none of them, so
   * only the spinner and the load-more state are reset.
   */
  @Override
  public void onSuccess(List<WeekStep> weekSteps) {
    setRefreshing(false);
    final int pageIndex = dataParams.getPage();
    weekAdater.getLoadMoreModule().loadMoreComplete();
    // An empty later page means there is no more data, so load-more ends and the page is not
    // advanced.
    if (pageIndex > 1 && weekSteps != null && weekSteps.size() == 0) {
      dataParams.setPage(pageIndex);
      weekAdater.getLoadMoreModule().loadMoreEnd();
      return;
    }
    else if (pageIndex == 1 && weekSteps != null && weekSteps.size() == 0) {
      // An empty first page clears the rows, so the empty view appears, and it clears the
      // selection as well.
      weekAdater.setList(null);
      weekAdater.setCheck(0, false);
    }
    else if (pageIndex == 1 && weekSteps != null && weekSteps.size() > 0) {
      // First page: requests details for the newest week, shows the list with row 0 checked, and
      // sets the page to 2 so the next load-more asks for page 2.
      WeekStep weekStep = weekSteps.get(0);
      getWeekDes(dataParams, weekStep);
      weekAdater.setList(weekSteps);
      weekAdater.setCheck(0, true);
      dataParams.setPage(pageIndex + 1);
    }
    else if (pageIndex > 1 && weekSteps != null && weekSteps.size() > 0) {
      // A later non-empty page is appended, and the counter moves on, for example from 2 to 3.
      weekAdater.addData(weekSteps);
      dataParams.setPage(pageIndex + 1);
    }
  }
  
  @Override
  public void onFailed(int ecode, Throwable tr) {
    setRefreshing(false);
    FToast.showWrong(getContext(), tr.getMessage());
    weekAdater.getLoadMoreModule().loadMoreComplete();
    weekAdater.getLoadMoreModule().loadMoreFail();
    weekAdater.getLoadMoreModule().setEnableLoadMore(true);
  }
  
  /**
   * Binds each WeekStep to a row showing its formatted date range and step total, and tracks the
   * checked row in seletMap. It implements LoadMoreModule so that getLoadMoreModule() has a module
   * to return.
   */
  private static class StepWeekAdater extends BaseQuickAdapter<WeekStep, BaseViewHolder> implements LoadMoreModule {
    /**
     * An UNCHECK_COLOR of 0 is a fully transparent background.
     */
    private int CHECK_COLOR, UNCHECK_COLOR;
    private String formatStep;
  
    /**
     * Maps a row position to its checked state; both setCheck methods clear it first.
     */
    private Map<Integer, Boolean> seletMap = new HashMap<>();
    private final String zh_yy_format = "yyyy.MM.dd";
    private final String en_yy_format = "MMM dd, yyyy";
    private final String zh_mm_format = "MM月dd日";
    private final String en_mm_format = "MMM,dd";
    private final String theday_zh = "今天";
    private final String theday_en = "ToDay";
    private SimpleDateFormat dateFormat;
    private Locale locale;
    
    public StepWeekAdater(Context context) {
      super(R.layout.step_item_layout);
      CHECK_COLOR = context.getResources().getColor(R.color.chart_item_check_bg);
      UNCHECK_COLOR = 0;
      formatStep = context.getResources().getString(R.string.tv_step_f);
      locale = context.getResources().getConfiguration().locale;
      // Replaced on every formatTimeDate call, so this first pattern is never used for output.
      dateFormat = new SimpleDateFormat(en_yy_format, context.getResources().getConfiguration().locale);
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      if (!isFixedViewType(holder.getItemViewType())) {
        // A position that is missing from the map counts as unchecked.
        boolean check = seletMap.get(position) == null ? false : seletMap.get(position);
        View layout = holder.findView(R.id.item_layout);
        MediumBoldTextView textView = holder.findView(R.id.text1);
        layout.setBackgroundColor(check ? CHECK_COLOR : UNCHECK_COLOR);
        textView.setMediumbold_size(check ? 1.5f : 0.8f);
        String txtDate = textView.getText().toString();
        textView.setText(check ? "· " + txtDate : txtDate);
      }
    }
    
    @Override
    protected void convert(BaseViewHolder helper, WeekStep item) {
      TextView stepinday = helper.findView(R.id.text1);
      TextView dayofmm = helper.findView(R.id.text2);
      TextView daysteps = helper.findView(R.id.text3);
      
      stepinday.setVisibility(View.VISIBLE);
      // The second text field is hidden for week rows.
      dayofmm.setVisibility(View.GONE);
      daysteps.setVisibility(View.VISIBLE);
      
      String data = item.getDurtime();
      stepinday.setText(formatWeekDate(data));
      // The total is cut to an int before formatting, so 8432.7 shows as 8432.
      daysteps.setText(String.format(formatStep, (((int) item.getValue()) + "")));
    }
    
    /**
     * Turns "start~end" epoch seconds into two formatted dates joined by "-". It returns "" for
     * empty input, input without "~", or any exception while formatting either part.
     */
    public String formatWeekDate(String dateTime) {
      if (TextUtils.isEmpty(dateTime)) return "";
      String[] dates = dateTime.split("\\~");
      
      if (dates == null || dates.length < 2) return "";
      String start, end;
      try {
        start = formatTimeDate(dates[0]);
        end = formatTimeDate(dates[1]);
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
      
      return start + "-" + end;
    }
    
    /**
     * A null or non-digit input falls back to the current time. A digit string that parseLong
     * rejects, such as one too long for a long, throws NumberFormatException, which formatWeekDate
     * catches.
     */
    public String formatTimeDate(String date) {
      long currTime = System.currentTimeMillis() / 1000;
      
      long timeDura = 0;
      if (date != null && date.matches("[0-9]*")) {
        timeDura = Long.parseLong(date);
      }
      else {
        timeDura = currTime;
      }
      
      // The pattern is picked again on each call from the locale captured in the constructor,
      // giving "yyyy.MM.dd" for Chinese and "MMM dd, yyyy" otherwise.
      dateFormat = new SimpleDateFormat(isZH() ? zh_yy_format : en_yy_format, locale);
      // The input is in seconds, and Date takes milliseconds.
      Date date_time = new Date(timeDura * 1000);
      
      return dateFormat.format(date_time);
    }
    
    /**
     * Compares only the language code, so any Chinese locale, whatever its region, counts as a
     * match.
     */
    private boolean isZH() {
      Locale locale_zh = Locale.SIMPLIFIED_CHINESE;
      if (locale_zh.getLanguage().equals(locale.getLanguage())) { return true; }

      return false;
    }
    
    /**
     * Leaves exactly one entry, set to the given state, and redraws every row.
     */
    public void setCheck(int position, boolean check) {
      seletMap.clear();
      seletMap.put(position, check);
      notifyDataSetChanged();
    }
    
    /**
     * Flips the state of the given row, clears all others, and redraws.
     */
    public void setCheck(int position) {
      Boolean checked = seletMap.get(position);
      checked = checked == null ? false : checked;
      seletMap.clear();
      seletMap.put(position, !checked);
      notifyDataSetChanged();
    }
    
    public boolean isCheck(int position) {
      Boolean checked = seletMap.get(position);
      checked = checked == null ? false : checked;
      return checked;
    }
  
    /**
     * BaseQuickAdapter uses this to create the module that getLoadMoreModule() returns.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
      return new BaseLoadMoreModule(baseQuickAdapter);
    }
  }
}

package com.bralelio.net.data;

import com.bralelio.net.model.heart.HeartBody;
import com.bralelio.net.model.heart.HeartHourItem;
import com.bralelio.net.model.home.HomeData;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.MonthStep;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.model.step.item.WeekItem;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import java.util.List;

/**
 * Queries of the synced activity data: home summary, days, hours, weeks, months and heart rate.
 */
public interface IDataService {

    RequestTask getHomeData(OnRequestCallBack<HomeData> onRequestCallBack);

    RequestTask getHistoryDays(int page, int size, OnRequestCallBack<List<DataDayValue>> onRequestCallBack);

    RequestTask getHistoryHours(String date, int page, OnRequestCallBack<List<HourItem>> onRequestCallBack);

    RequestTask getHistoryWeek(int page, int pageSize, OnRequestCallBack<List<WeekStep>> onRequestCallBack);

    RequestTask getHistoryWeekDes(String date, int page, OnRequestCallBack<List<WeekItem>> onRequestCallBack);

    RequestTask getHistoryMonth(int page, OnRequestCallBack<MonthStep> onRequestCallBack);

    RequestTask getHistoryHeartList(int page, int size, OnRequestCallBack<HeartBody> onRequestCallBack);

    RequestTask getHistoryHeartDes(String date, OnRequestCallBack<List<HeartHourItem>> onRequestCallBack);
}

/*
 * Shows a scrollable list of the last thirty days, today first, and opens a value screen for the
 * day the user taps. onAttach keeps the host activity and onCreate reads a title and request code
 * from the arguments; both must run before initView. initView builds the date strings by
 * formatting today and stepping it back one day at a time through getFutureDate. A tap passes the
 * title with the tapped date, the request code and the row position to a ValueDetailFragment. That
 * fragment is added to the back stack, so Back returns to this list.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.DataDetailActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.core.common.ui.adapter.DateListAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Its views are filled in by DataDetailFragment_ViewBinding before initView runs.
 */
public class DataDetailFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.datalistview)
    public RecyclerView mRecyclerView;

    /**
     * Adapter for the date strings, which run from newest to oldest.
     */
    public DateListAdapter mAdapter;
    /**
     * The host activity, set in onAttach; the cast there fails if the fragment is attached to any
     * other activity type.
     */
    public DataDetailActivity mActivity;

    /**
     * Title from the "param1" argument; it is null when no arguments were given, and the toolbar
     * then shows an empty string.
     */
    public String mTitle;
    /**
     * Stays -1 when there are no arguments or "param2" is absent; it is passed on unchanged to the
     * value screen.
     */
    public int mRequestCode = -1;

    @Override
    public int getLayoutResId() {
        return  R.layout.fragment_data_detail;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText( TextUtils.isEmpty(mTitle) ? "" : mTitle);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Both the gap between rows and the top gap use the same 12dp dimension, converted to
        // pixels.
        int top =  (int)getResources().getDimension(R.dimen.dp12);
        int divider =  (int)getResources().getDimension(R.dimen.dp12);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(divider,top));
        mRecyclerView.setLayoutManager(llm);


        mAdapter = new DateListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Today is formatted once, and every list entry is derived from that string.
        long time = System.currentTimeMillis();
        Date date=new Date(time);
        String formatStr ="yyyy年MM月dd日";
        SimpleDateFormat format=new SimpleDateFormat(formatStr);

        String dateStr=format.format(date.getTime());

        List<String> temps = new ArrayList<>();

        // today and the 29 days before it
        for (int i = 0; i <= 29; i++) {
            // Row i holds the date i days before today, so row 0 is today and row 29 is the
            // oldest.
            temps.add(getFutureDate(dateStr,-i));
        }

        mAdapter.setList(temps);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Each adapter item is one of the date strings built above.
                String value = ((String)baseQuickAdapter.getItem(i));
                FragmentActivity activity = mActivity;
                // The date is appended in parentheses to the title; a null mTitle becomes the
                // literal text "null".
                String title = mTitle+"("+value+")";
                int requestCode = mRequestCode;
                Fragment valueFragment = new ValueDetailFragment();
                Bundle args = new Bundle();
                args.putString("param1", title);
                args.putInt("param2", requestCode);
                // The row position is passed as the day offset: position 3 means three days before
                // today.
                args.putInt("param3", i);
                valueFragment.setArguments(args);
                // The fragment is added on top of this one in the activity's container rather than
                // replacing it, and the back-stack entry lets Back remove it.
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contenview, valueFragment);
                transaction.addToBackStack(valueFragment.getClass().getName());
                transaction.commit();
            }
        });
    }

    /**
     * Parses the date string with the same pattern used to format it, shifts it by past days
     * through Calendar and formats it again. A negative past moves back in time; Calendar.add
     * rolls the month and year as needed, so the first of a month with past -1 gives the last day
     * of the previous month.
     */
    private String getFutureDate(String date,int past) {
        // Null or empty input is returned as it is, without parsing.
        if(date == null || date.isEmpty()){
            return date;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date today = null;
        try {
            today = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        calendar.add(Calendar.DAY_OF_YEAR,past);

        Date futureDate = calendar.getTime();
        String result = format.format(futureDate);
        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity=(DataDetailActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTitle stays null and mRequestCode stays -1.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_PARAM1);
            mRequestCode = getArguments().getInt(ARG_PARAM2,-1);
        }
    }

    /**
     * The same keys ValueDetailFragment receives from the item click.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}

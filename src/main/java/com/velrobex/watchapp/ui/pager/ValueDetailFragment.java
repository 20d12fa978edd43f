/*
 * Shows one page of a value type's history as a list. onCreate reads the title, value type and
 * page index from the arguments. initView sets the toolbar, the list and a HistoryValueAdapter.
 * After a short delay it shows a loading message and asks MTManager's watch for that history,
 * passing a HistoryCallback that holds this fragment. showEmptyMessage replaces the loading view
 * with a message text when there is nothing to show.
 */
package com.velrobex.watchapp.ui.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.common.ui.adapter.HistoryValueAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import app.watch.common.ui.listener.HistoryCallback;

public class ValueDetailFragment extends MTBaseFragment
{
    
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    
    
    /**
     * Stays -1 when no arguments are given or the type key is absent; the adapter receives the
     * same value.
     */
    public int valueType = -1;
    
    public String title;
    
    
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    
    @BindView(R2.id.datalistview)
    public RecyclerView mRecyclerView;
    
    public HistoryValueAdapter adapter;
    
    public ValueDetailFragment()
    {
        // 必需空构造函数
    }
    
    /**
     * Sent unchanged with the history request; it stays 0 when it is not in the arguments.
     */
    public int pageIndex = 0;
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getArguments() != null)
        {
            title = getArguments().getString(ARG_PARAM1);
            valueType = getArguments().getInt(ARG_PARAM2, -1);
            pageIndex = getArguments().getInt(ARG_PARAM3);
            
        }
        
    }
    
    @Override
    public int getLayoutResId()
    {
        return R.layout.ftagment_value_detail;
    }
    
    @Override
    public void initView(View view, Bundle savedInstanceState)
    {
        toolbar.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // onBackPressed leaves the choice to the activity, such as popping a back-stack
                // fragment, instead of finishing it outright.
                getActivity().onBackPressed();
            }
        });
        
        
        // The same 12dp spacing is used for both spacing values of the item decoration.
        int space = (int) getResources().getDimension(R.dimen.dp12);
        int spaceV = (int) getResources().getDimension(R.dimen.dp12);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space, spaceV));
        mRecyclerView.setLayoutManager(layoutManager);
        
        adapter = new HistoryValueAdapter();
        // Set before the adapter is attached, so the first binding already knows which value type
        // it shows.
        adapter.valueType = valueType;
        mRecyclerView.setAdapter(adapter);
        
        
        // Inflated now so that showEmptyMessage can fill and show it later; passing false gives it
        // the list's layout params without adding it to the list.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, mRecyclerView, false);
        // Loading starts 100 ms later and is skipped when isAdded() is false. Until results arrive or
        // showEmptyMessage runs, the loading view serves as the adapter's empty view.
        mRecyclerView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isAdded())
                {
                    return;
                }
                
                // A new loading view is inflated for each run; it stays as the empty view until
                // rows arrive or showEmptyMessage swaps it out.
                View loadingView = getLayoutInflater().inflate(R.layout.view_loading_view, mRecyclerView, false);
                TextView timeTv = loadingView.findViewById(R.id.msg_tv);
                timeTv.setVisibility(View.VISIBLE);
                timeTv.setText(getString(R.string.loading));
                adapter.setEmptyView(loadingView);
                MTManager.watch().getHistory(valueType, pageIndex, new HistoryCallback(ValueDetailFragment.this));
            }
        }, 100);
        
        
    }
    
    
    public View emptyView;
    
    
    /**
     * Static and given the fragment from outside. It needs initView to have run first, since it
     * uses emptyView and adapter.
     */
    public static void showEmptyMessage(ValueDetailFragment fragment, String msg)
    {
        TextView timeTv = fragment.emptyView.findViewById(R.id.empty_tv);
        timeTv.setText(msg);
        // Replaces the loading view with the message view; it shows only while the adapter has no
        // rows.
        fragment.adapter.setEmptyView(fragment.emptyView);
    }

}

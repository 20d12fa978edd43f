package app.watch.shared.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.WeatherActivity;
import com.velrobex.watchapp.ui.pager.HomeFragment;

import app.watch.shared.ui.list.adapter.WeatherCardItem;

/**
 * A tap on the weather card opens the weather screen; a tap on the data card opens the data
 * pages (HomeFragment.openGroupDataPage).
 */
public class HomeItemClickListener implements OnItemClickListener {

    public final HomeFragment fragment;

    public HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        WeatherCardItem item = (WeatherCardItem) adapter.getItem(position);
        if (item.type == WeatherCardItem.TYPE_WEATHER) {
            fragment.startActivity(new Intent(fragment.getActivity(), WeatherActivity.class));
        } else {
            HomeFragment.openGroupDataPage(fragment);
        }
    }
}

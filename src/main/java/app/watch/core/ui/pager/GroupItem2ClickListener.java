package app.watch.core.ui.pager;

import android.content.Intent;
import android.view.View;

import com.velrobex.watchapp.ui.AboutActivity;
import com.velrobex.watchapp.ui.SettingActivity;
import com.velrobex.watchapp.ui.WebActivity;
import com.velrobex.watchapp.ui.pager.MineFragment;
import com.velrobex.watchapp.ui.widgets.groupitem.MineGroupItem;

/**
 * The Mine tab's second group (group_mine2): settings, about, help.
 */
public class GroupItem2ClickListener implements MineGroupItem.OnItemClickListener2 {

    public final MineFragment fragment;

    public GroupItem2ClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        if (position == 0) {
            intent = new Intent(fragment.getActivity(), SettingActivity.class);
        } else if (position == 1) {
            intent = new Intent(fragment.getActivity(), AboutActivity.class);
        } else {
            intent = new Intent(fragment.getActivity(), WebActivity.class);
            intent.putExtra("web", 1);
        }
        fragment.startActivity(intent);
    }
}

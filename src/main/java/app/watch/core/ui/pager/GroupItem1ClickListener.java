package app.watch.core.ui.pager;

import android.content.Intent;
import android.view.View;

import com.velrobex.watchapp.ui.GroupDataActivity;
import com.velrobex.watchapp.ui.pager.MineFragment;
import com.velrobex.watchapp.ui.widgets.groupitem.MineGroupItem;

/**
 * The Mine tab's first group (group_mine1: my data, my goals, profile): row n opens the data
 * pages at page n + 1.
 */
public class GroupItem1ClickListener implements MineGroupItem.OnItemClickListener2 {

    public final MineFragment fragment;

    public GroupItem1ClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(fragment.getActivity(), GroupDataActivity.class);
        intent.putExtra("page", position + 1);
        fragment.startActivity(intent);
    }
}

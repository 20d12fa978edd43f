package watch.app.ui.widgets.groupitem.click;

import android.view.View;

import com.velrobex.watchapp.ui.widgets.groupitem.MineGroupItem;

/**
 * A MineGroupItem row's click: hands the row and its index (the row's tag) to the group's listener.
 */
public class ItemClickHandler implements View.OnClickListener {
    public final MineGroupItem group;

    public ItemClickHandler(MineGroupItem group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group.listener != null) {
            group.listener.onItemClick(v, (Integer) v.getTag());
        }
    }
}

package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.UserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's height row: picks 100 to 220 cm.
 */
public class HeightClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public HeightClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<String> options = new ArrayList<>();
        for (int cm = 100; cm <= 220; cm++) {
            options.add(String.format(fragment.heightUnit, cm));
        }
        fragment.optionDialog.show(String.valueOf(fragment.mHeightItem.getLeftText()), options, (dialog, which) -> {
            fragment.userInfo.setHeight(100 + which);
            fragment.mHeightItem.setRightText(options.get(which));
        });
    }
}

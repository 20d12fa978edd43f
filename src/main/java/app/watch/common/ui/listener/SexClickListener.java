package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.data.user.model.Sex;
import com.velrobex.watchapp.ui.pager.UserFragment;

/**
 * The profile's sex row: picks from the sex options (0 male, 1 female).
 */
public class SexClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public SexClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.optionDialog.show(String.valueOf(fragment.mSexItem.getLeftText()), fragment.sexOptions, (dialog, which) -> {
            String text = fragment.sexOptions.get(which);
            fragment.userInfo.setSex(new Sex(which, text));
            fragment.mSexItem.setRightText(text);
        });
    }
}

package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.UserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's weight row: picks 30 to 150 kg.
 */
public class WeightClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public WeightClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<String> options = new ArrayList<>();
        for (int kg = 30; kg <= 150; kg++) {
            options.add(String.format(fragment.weightUnit, kg));
        }
        fragment.optionDialog.show(String.valueOf(fragment.mWeightItem.getLeftText()), options, (dialog, which) -> {
            fragment.userInfo.setWeight(30 + which);
            fragment.mWeightItem.setRightText(options.get(which));
        });
    }
}

/*
 * A fragment page that shows the weekly step view. It finds WeekStepView after inflating
 * step_week_page and calls initUI and then onLoadData on lazy init.
 */
package com.velrobex.watch.ui.step;

import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.step.view.WeekStepView;

public class StepWeekUiKit extends BasicFragment {
    private WeekStepView weekStepView;

    @Override
    protected int setContentView() {
        return R.layout.step_week_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned here, before the lazy init hook uses it.
        weekStepView = (WeekStepView) view.findViewById(R.id.weekview);
    }


    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The UI is set up before data is loaded.
        weekStepView.initUI();
        weekStepView.onLoadData();
    }
}

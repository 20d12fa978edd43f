/*
 * A fragment page that shows the daily step view. It inflates step_day_page, finds DayStepView in
 * onViewCreated, and on lazy init calls initUI and then onLoadData.
 */
package com.velrobex.watch.ui.step;

import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.step.view.DayStepView;

public class StepDayUiKit extends BasicFragment {

    private DayStepView stepView;

    @Override
    protected int setContentView() {
        return R.layout.step_day_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set here, before onLazyInitView uses it.
        stepView = (DayStepView) view.findViewById(R.id.stepview);
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // Set up the UI before loading data into it.
        stepView.initUI();
        stepView.onLoadData();
    }
}

/*
 * A fragment page that shows the monthly step view. It finds MonthStepView after inflating
 * step_month_page and calls initUI and then onLoadData on lazy init.
 */
package com.velrobex.watch.ui.step;

import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.step.view.MonthStepView;

public class StepMonthUiKit extends BasicFragment {

    private MonthStepView monthView;

    @Override
    protected int setContentView() {
        return R.layout.step_month_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned here so that onLazyInitView can use it later.
        monthView = (MonthStepView) view.findViewById(R.id.monthview);
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The UI is set up before data is loaded.
        monthView.initUI();
        monthView.onLoadData();
    }
}

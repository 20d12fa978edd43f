/*
 * Supplies the fragment_messge layout to BasicFragment and does nothing once the view is created,
 * so no data is bound here.
 */
package com.velrobex.watch.ui.message;

import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.ui.R;

public class MessageFragment extends BasicFragment {


    @Override
    protected int setContentView() {
        return R.layout.fragment_messge;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


    }


}

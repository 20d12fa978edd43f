/*
 * Serves as the shared base for the watch setting screens and runs ARouter injection, toolbar
 * title and back-arrow setup once for every subclass.
 */
package com.velrobex.watch.smart.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.ui.model.ItemGroup;

public abstract class BasicSettingActivity extends ToolBarActivity {
    // Set by the ARouter helper that ships beside this class (its $$ARouter$$Autowired file).
    ItemGroup item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before item is read, because the field is only filled by this call.
        ARouter.getInstance().inject(this);
        // Without an item extra, the title is left as the toolbar set it.
        if (item != null) setTitleText(item.getLable());
        showTextIconBack();
        // Subclasses that call setOnLeftClickListener after super.onCreate replace this handler.
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

package com.velrobex.watch.mine.ui.privacy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.basic.BasicWebActivity;

/**
 * Shows the agreement or privacy page given in the "url" extra.
 */
@Route(path = "/login/provacypage")
public class ProvacyWebActivity extends BasicWebActivity {
}

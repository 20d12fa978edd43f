package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.basic.BasicWebActivity;

/**
 * The air-quality map page that the weather page opens: a web screen on the "url" extra.
 */
@Route(path = "/ui/AirWebViewActivity")
public class AirWebViewActivity extends BasicWebActivity {
}

/*
 * Extends the scan kit's stock scanning screen and, once the parent has built its views, replaces
 * the title text with this module's localized scan title.
 */
package com.velrobex.watch.common.qrcode;

import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.velrobex.watch.common.R;

public class QRScanKitActivity extends ScanKitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView  titleTextView = findViewById(R.id.title_scan);
        titleTextView.setText(getString(R.string.qrc_scan_title));
    }
}

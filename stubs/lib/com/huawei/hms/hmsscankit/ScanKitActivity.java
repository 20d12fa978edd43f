/*
 * Stand-in for HMS ScanKit (com.huawei.hms). Scanning needs a camera, which is a device and is not
 * rebuilt: the scan screen shows its title and ends without a result when the user leaves it.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ScanKitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        TextView title = new TextView(this);
        title.setId(getResources().getIdentifier("title_scan", "id", getPackageName()));
        title.setTextColor(0xFFFFFFFF);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}

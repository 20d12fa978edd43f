/*
 * Shows the screen defined by the activity_crash layout resource when created, and does nothing
 * else.
 */
package com.velrobex.watchapp.log;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrobex.watchapp.log.R;

public class CrashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
    }
}

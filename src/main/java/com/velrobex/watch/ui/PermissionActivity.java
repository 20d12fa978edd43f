/*
 * Lists the app's permissions and sends the user to system settings to change them. The list
 * rechecks its status on each resume, so coming back from settings refreshes it.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.PermissionsMG;
import com.velrobex.watch.smart.utils.NoticeUtils;
import com.velrobex.watch.ui.view.Permission;
import com.velrobex.watch.ui.view.PermissionListView;

@Route(path = "/ui/PermissionActivity")
public class PermissionActivity extends ToolBarActivity {
    PermissionListView listView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.permissionview);
        showTextIconBack();
        setTitleText(getString(R.string.permission_tool_title));
        setOnLeftClickListener(view -> {
            finish();
        });
        listView.setOnItemOPClickListener(new PermissionListView.OnItemOPClickListener() {
            @Override
            public void onItemClick(Permission p, int position, boolean hasGranted) {
                // An item with no permission strings stands for notification access, which has its
                // own settings screen; any other item opens the app's settings page.
                if (p.getPermisss() == null) {
                    NoticeUtils.gotoNotificationAccessSetting(PermissionActivity.this);
                } else {
                    PermissionsMG.OpenAppSetting(PermissionActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so grants made in system settings show as soon as the user
        // returns.
        listView.isHasPermission(this);
    }


}

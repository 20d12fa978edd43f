/*
 * Shows a vertical list of permission groups, one row per entry of the permission_names resource.
 * Each row combines a label, a description, an icon and a permission-name array, all taken by the
 * same index in initDatas. isHasPermission refreshes every row's granted flag and then redraws the
 * list. Rows with a permission array are checked through PermissionsMG, and the row with a null
 * array is checked through NoticeUtils. When the user flips a row's switch, the adapter passes the
 * row, its position and the new state to the OnItemOPClickListener given to
 * setOnItemOPClickListener.
 */
package com.velrobex.watch.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionsMG;
import com.velrobex.watch.smart.utils.NoticeUtils;
import com.velrobex.watch.ui.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PermissionListView extends RecyclerView {
    private PermissionAdapter adapter;

    /**
     * icons, lables, des and permisss are parallel arrays read with the same index, so the nth
     * entry of each belongs to the nth row.
     */
    private int[] icons;
    private String[] lables, des;
    private String[][] permisss;


    private List<Permission> permissions = new ArrayList();

    public PermissionListView(Context context) {
        super(context);
        initView(context);

    }

    public PermissionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermissionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        adapter = new PermissionAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(manager);
        setAdapter(adapter);

        lables = getResources().getStringArray(R.array.permission_names);
        des = getResources().getStringArray(R.array.permission_details);
        // On API level S and later the first row checks the Bluetooth group, otherwise the
        // location group, while its icon stays the same.
        String[] ss = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PermissionContract.Group.BLUETOOTH : PermissionContract.Group.LOCATION;
        icons = new int[]{R.drawable.ic_permission_local, R.drawable.ic_permission_camera, R.drawable.ic_permission_storage, R.drawable.ic_permission_notice, R.drawable.ic_permission_storage};
        // null marks the notification listener entry, checked separately
        permisss = new String[][]{
                ss,
                PermissionContract.Group.PHOTOPERMISSION,
                PermissionContract.Group.STORAGE,
                null,
                PermissionContract.Group.CONTACTS,
        };
        // Runs last because initDatas reads all four arrays set above.
        initDatas();
    }

    /**
     * Clears the list first, so calling this again rebuilds the rows instead of appending
     * duplicates.
     */
    public void initDatas() {
        permissions.clear();
        for (int i = 0; i < lables.length; i++) {
            Permission permission = new Permission(i);
            permission.setLable(lables[i]);
            permission.setDescrip(des[i]);
            permission.setIcon(icons[i]);
            permission.setPermisss(permisss[i]);
            permissions.add(permission);
        }
        // The adapter receives this same list, so isHasPermission later updates the objects built
        // here.
        adapter.setList(permissions);
    }

    public void isHasPermission(Context context) {
        // These are the rows the adapter draws, so flags set here appear after
        // notifyDataSetChanged.
        List<Permission> permissions = adapter.getData();
        for (Permission permission : permissions) {
            if (permission.getPermisss() != null) {
                boolean isHasPermiss = PermissionsMG.isHasPermission(context, permission.getPermisss());
                Log.e("Log: ", new Gson().toJson(permission.getPermisss()) + "是否授权" + isHasPermiss);
                permission.setHasPermission(isHasPermiss);
            }
            // A null array marks the notification listener row, whose state is whether that
            // listener service is enabled.
            if (permission.getPermisss() == null) {
                permission.setHasPermission(NoticeUtils.isNLServiceEnabled(context));
            }
        }
        // Redraws every row, because any flag may have changed.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemOPClickListener(OnItemOPClickListener listener) {
        adapter.setListener(listener);
    }

    private class PermissionAdapter extends BaseQuickAdapter<Permission, BaseViewHolder> {

        private OnItemOPClickListener listener;

        public PermissionAdapter() {
            super(R.layout.permission_item_view);
            addChildClickViewIds(R.id.permis_swbtn);
        }

        public void setListener(OnItemOPClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, Permission item) {
            ImageView icon = helper.findView(R.id.permis_icon);
            TextView labelTv = helper.findView(R.id.permis_lable);
            TextView desTv = helper.findView(R.id.permis_des);
            SwitchButton swbtn = helper.findView(R.id.permis_swbtn);

            icon.setImageResource(item.getIcon());
            labelTv.setText(item.getLable());
            desTv.setText(item.getDescrip());
            // Sets the switch from the model without firing its listener, so rebinding a recycled
            // row is not reported as a user toggle.
            swbtn.setCheckedNoEvent(item.isHasPermission());
            // The row position travels in the tag and is read back as the pos argument of the
            // callback.
            swbtn.setTag(getItemPosition(item));
            // A new listener replaces the previous one on every bind, so a recycled switch reports
            // the item it now shows.
            swbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggles made before a listener is set are dropped.
                    if (listener != null) {
                        listener.onItemClick(item, (int) buttonView.getTag(), isChecked);
                    }
                }
            });

        }
    }

    /**
     * isChecked is the switch state the user picked, not a confirmed grant.
     */
    public interface OnItemOPClickListener {
        void onItemClick(Permission permission, int pos, boolean isChecked);

    }


}

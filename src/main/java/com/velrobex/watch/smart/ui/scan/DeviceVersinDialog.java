/*
 * Dialog that lists a watch's details as label and value rows, with a footer holding close and
 * unbind buttons. setDevice and setOnUnBinClickListener are chained before the view is built.
 * onViewHolder then reads the device once, pairs each label from the version_arr_lable array with
 * its value, and hands the rows to VSItemAdapter. onStart sizes the window to the screen width
 * less 96dp, with a light dim behind it.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceVersinDialog extends BasicDialog {
    private RecyclerView listView;
    private TextView closeButton ;
    private TextView unBinButton ;
    private View footView ;
    private String[] lables ;
    private List<VsItem> datas ;
    private VSItemAdapter itemAdapter;
    private WearDevice device ;
    private DialogInterface.OnClickListener onUnBinClickListener;

    public DeviceVersinDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.device_version_desc_view;
    }

    @Override
    protected void onViewHolder(View decorView, Bundle savedInstanceState) {
        super.onViewHolder(decorView, savedInstanceState);
        listView = decorView.findViewById(R.id.list_v_view) ;
        footView = LayoutInflater.from(getContext()).inflate(R.layout.version_foot_view, null);
        unBinButton = footView.findViewById(R.id.unbin_btn) ;
        closeButton =footView.findViewById(R.id.close_btn) ;
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        // Adds 12dp above the first row and below the last row of the list.
        listView.addItemDecoration(new Decoration((int) dp2px(12)));
        lables = getContext().getResources().getStringArray(R.array.version_arr_lable) ;
        String[] subTexts = new String[]{"--",  "--", "--", "--", "--"} ;
        // The device is read only here, so setDevice must be called before this runs. Without a
        // device, every value stays "--".
        if(device != null){
            String name = device.getName();
            String version = device.getVersion() ;
            String address = device.getAddress() ;
            String deviceId = device.getHardware();
            WBuild wBuild  = WBuild.matchCode(device.getDeviceId()) ;
            // Values follow the label order: name, version with a "V" prefix, address, hardware
            // with a "V" prefix, and the name of the build matched from the device id.
            subTexts = new String[]{name ,"V" +  version,  address, "V" + deviceId, wBuild.getName()} ;
        }
        datas = new ArrayList<>() ;
        // subTexts has five entries, so the label array must have no more than five.
        for (int i = 0; i < lables.length; i++) {
            VsItem item  = new VsItem() ;
            item.setLable(lables[i]);
            item.setSubText(subTexts[i]);
            datas.add(item) ;
        }
        itemAdapter = new VSItemAdapter();
        // The footer is added to the adapter, so the buttons sit inside the list below the last
        // row.
        itemAdapter.setFooterView(footView) ;
        listView.setAdapter(itemAdapter) ;
        itemAdapter.setList(datas);
        closeButton.setOnClickListener(v->dismiss());
        unBinButton.setOnClickListener(v->{
            if(onUnBinClickListener != null){
                // Passes this dialog and which 0 to the listener. The dialog itself stays open, so
                // dismissing it is up to the listener.
                onUnBinClickListener.onClick(this, 0);
            }
        });
    }

    public DeviceVersinDialog setDevice(WearDevice device) {
        this.device = device;
        return  this ;
    }


    public DeviceVersinDialog setOnUnBinClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onUnBinClickListener = onClickListener;
        return this ;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 0.3f;
        // On a screen 360dp wide, for example, the dialog is 264dp wide, leaving 48dp on each
        // side.
        lp.width = (int) (getScreenWidth() - dp2px(96)) ;
        window.setAttributes(lp);
    }

    private class VSItemAdapter extends BaseQuickAdapter<VsItem ,BaseViewHolder>{
        public VSItemAdapter() {
            super(R.layout.version_item_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, VsItem vsItem) {
            TextView labelv = holder.findView(R.id.lable_vs);
            TextView subtext  = holder.findView(R.id.sub_text_vs) ;
            labelv.setText(vsItem.getLable());
            subtext.setText(vsItem.getSubText());
        }
    }

    /**
     * Adds columSpace above the first adapter position and below the last one, with no space
     * between rows.
     */
    private class Decoration extends RecyclerView.ItemDecoration{
        private int columSpace ;
        public Decoration(int columSpace) {
            this.columSpace = columSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position  = parent.getChildAdapterPosition(view) ;
            int lastPosition = state.getItemCount() - 1 ;
            // Both edges are reset first, so a view that changes position does not keep the space
            // from an earlier call.
            outRect.top = 0 ;
            outRect.bottom = 0;
            if(position == 0 ){
                outRect.top = columSpace ;
            }
            if(position == lastPosition){
                outRect.bottom = columSpace;
            }

        }
    }
    /**
     * Holds one row's label and value text.
     */
    private class VsItem {
        private String lable  ;
        private String subText;

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getSubText() {
            return subText;
        }

        public void setSubText(String subText) {
            this.subText = subText;
        }
    }
}

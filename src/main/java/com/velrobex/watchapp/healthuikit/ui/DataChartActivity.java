/*
 * Chart screen for one of four metrics, chosen by an integer type read from the intent's "type"
 * extra (0 when absent). The type sets the toolbar title and is handed to DataValueView, which is
 * re-initialised and reloaded each time the user picks another metric from a popup opened by the
 * toolbar centre. After the first pick, the chosen type lives in the centre anchor view's tag;
 * before that, the intent value is used. The right icon opens the target screen only while the
 * watch service reports a connection.
 */
package com.velrobex.watchapp.healthuikit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.watch.IWatchServer;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.data.DataValueView;

@Route(path = "/health/DataChartActivity")
public class DataChartActivity extends ToolBarActivity {
    private DataValueView dataValueView;
    /**
     * Type from the intent; showSelectDialog reads it only until the anchor view gets a tag.
     */
    private int defualttype;
    private IWatchServer iWatchServer;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_data_chart;
    }

    /**
     * 2 gives the calories label, 1 the km label, 3 lable_up and 4 the time label; any other type,
     * such as the default 0, gives an empty title.
     */
    private String getTitleText(int type){
        if(type==2){
            return getString(R.string.lable_calories);
        }
        if(type==1){
            return getString(R.string.lable_km);
        }
        if(type==3){
            return getString(R.string.lable_up);
        }
        if(type==4){
            return getString(R.string.lable_time);
        }

        return "";

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataValueView =findViewById(R.id.dataView);
        toobar().setLeftTextColor(Color.WHITE);
        toobar().setTitleTextColor(Color.WHITE);
        toobar().setLeftIconColor(Color.WHITE);
        setRightIcon(R.drawable.ic_h_setting);
        onCenterEvent();
        setTooBarBackgroundColor(getResources().getColor(R.color.chart_data_color));
        showTextIconBack();
        setOnLeftClickListener(v->{
            finish();
        });
        // Looked up once through the router and then queried on each right-icon click.
        iWatchServer= (IWatchServer) FRouter.build("/watch/IWatchServer").navigation();
        setOnRightClickListener(v->{
            if(!iWatchServer.isConnected()){
                FToast.showFace(DataChartActivity.this,getString(R.string.dev_un_connect));
                return;
            }
            FRouter.build("/ui/DataTargetActivity").navigation();
        });
        Intent intent=getIntent();
        defualttype=intent.getIntExtra("type",0);
        setTitleText(getTitleText(defualttype));
        // initUI must run before onLoadData; the popup listener repeats the same order.
        dataValueView.initUI(defualttype);
        dataValueView.onLoadData();
    }


    private void onCenterEvent(){
        toobar().setCenterIcon(R.drawable.ic_triangle_d);
        toobar().setOnCenterClickListener(v->{
            showSelectDialog(v);
        });
    }

    /**
     * Builds a new popup on every open, listing every metric except the current one.
     */
    private void showSelectDialog(View anchor){
        // Arrow points up while the popup is open; the dismiss listener points it down again.
        toobar().setCenterIcon(R.drawable.ic_triangle_u);
         View contentView= LayoutInflater.from(this).inflate(R.layout.data_check_item,null);
          TextView tag1=contentView.findViewById(R.id.item_tag1);
        TextView tag2=contentView.findViewById(R.id.item_tag2);
        TextView tag3=contentView.findViewById(R.id.item_tag3);
        TextView tag4=contentView.findViewById(R.id.item_tag4);
        // Each option's tag holds its type, in the same numbering getTitleText uses, so the first
        // option selects type 2.
        tag1.setTag(2);
        tag2.setTag(1);
        tag3.setTag(3);
        tag4.setTag(4);
         PopupWindow   popupWindow=new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Measuring with unspecified specs gives the content a width before it is shown, which the
        // offset below needs.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               toobar().setCenterIcon(R.drawable.ic_triangle_d);
            }
        });
        // The anchor has no tag until the first pick, so the intent type is used; after that the
        // last picked type is hidden from the list.
        int defualtag=anchor.getTag()==null?defualttype:(int)anchor.getTag();
        if(defualtag==2){
            tag1.setVisibility(View.GONE);
        }
        if(defualtag==1){
            tag2.setVisibility(View.GONE);
        }
        if(defualtag==3){
            tag3.setVisibility(View.GONE);
        }
        if(defualtag==4){
            tag4.setVisibility(View.GONE);
        }
        View.OnClickListener listener= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type=(int)v.getTag();
                // Storing the pick on the anchor makes the next popup hide this option.
                anchor.setTag(type);
                setTitleText(getTitleText(type));
                popupWindow.dismiss();
                dataValueView.initUI(type);
                dataValueView.onLoadData();
            }
        };
        tag1.setOnClickListener(listener);
        tag2.setOnClickListener(listener);
        tag3.setOnClickListener(listener);
        tag4.setOnClickListener(listener);
        // Centres the popup under the anchor, e.g. a 300 px anchor and 200 px content give an x
        // offset of 150 - 100 = 50.
        int x=anchor.getWidth();
        int y=popupWindow.getContentView().getMeasuredWidth();
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor,(x/2)-(y/2),0,Gravity.CENTER);
    }

}

/*
 * Base activity for this module that keeps at most one loading view at a time and adds a toast
 * shortcut.
 */
package com.velrobex.watch.mine.ui;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watch.widgets.toast.FToast;

public abstract class BasicMineActivity extends ToolBarActivity {
    private LoadingView loadingView;
    
    protected void showLoading(String message){
        showLoading(message,false);
    }
    
    /**
     * Any earlier loading view is dismissed first; onKeyback decides both back-key and
     * outside-touch dismissal, and the one-argument form passes false.
     */
    protected void showLoading(String message,boolean onKeyback){
        if(loadingView!=null){
            loadingView.dismiss();
            loadingView = null;
        }
        loadingView = new LoadingView(this);
        loadingView.setMessages(message);
        loadingView.setOnBackOutside(onKeyback);
        loadingView.setCanceledOnTouchOutside(onKeyback);
        loadingView.show();
    }
    
    @Override
    protected void dismissLoading(){
        // Does nothing when no loading view is shown.
        if(loadingView!=null){
            loadingView.dismiss();
            loadingView = null;
        }
    }
    
    
    protected void showToast(int type,String message){
        FToast.show(this,type,message);
    }
    
    
}

/*
 * Account settings screen that shows the signed-in user's phone, email and password state, and
 * routes each row to a bind, change or set flow. showInfo reads the user from NineSDK into the
 * userInfo field and fills the rows. It runs on each resume and after the fetch started in
 * onCreate, and the row handlers act only once that field is non-null. Routed flows receive
 * '/login/account' as their return url, and onNewIntent forwards any 'url' extra the screen is
 * reopened with. The footer text carries a clickable span that checks logoff status, and the
 * logout button asks for confirmation first.
 */
package com.velrobex.watch.mine.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.widget.MineItemView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

/**
 * Reached by router path; the flows opened from this screen are given this same path as their
 * 'url' extra.
 */
@Route(path = "/login/account")
public class AccountActivity extends BasicMineActivity {
    /**
     * Rows for phone, password, the /login/binthird route and email; showInfo sets the value text
     * of all but the binthird row, whose text is fixed in onCreate.
     */
    private MineItemView mobileView,pwdView,thirdView,emailView;
    /**
     * Display strings read once in onCreate: unbinder fills rows with no valid value, while
     * setpwdtext and uppwdtext label the password row.
     */
    private String unbinder,thirdbind,setpwdtext,uppwdtext;
    /**
     * Last user read by showInfo; null until then, and the row handlers do nothing while it is
     * null.
     */
    private UserInfo userInfo;
    /**
     * Held so showOutLogin can dismiss an earlier dialog before building a new one.
     */
    private MessageDialog messageDialog;
    private Button outButton;
    private TextView logoffView;
    
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_account;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextIconBack();
        setTitleText(getString(R.string.mine_account_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        mobileView = (MineItemView)findViewById(R.id.itemMobile);
        pwdView = (MineItemView)findViewById(R.id.itempwd);
        thirdView = (MineItemView)findViewById(R.id.itemthird);
        emailView=  (MineItemView)findViewById(R.id.itememail);
        outButton = findViewById(R.id.out_login);
        logoffView = findViewById(R.id.cancellation);
        // Must come after logoffView is found, since it writes into that view.
        fomartLogoffText();
        
        unbinder = getString(R.string.unbind_text);
        thirdbind = getString(R.string.in_third_bind_text);
        setpwdtext = getString(R.string.in_set_pwdtext);
        uppwdtext = getString(R.string.in_up_pwdtext);
        // This row's value never changes afterwards, because showInfo does not touch it.
        thirdView.setValueText(thirdbind);
        
        mobileView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfo!=null){
                    // No phone yet opens the bind flow in mobile mode; an existing phone opens the
                    // change flow seeded with it.
                    if(TextUtils.isEmpty(userInfo.getPhone())){
                        FRouter.build("/login/bindaccount")
                                .withInt("type",BasicInputAccountActivity.MOBILE)
                                .withString("url","/login/account")
                                .navigation();
                    }else{
    
                        FRouter.build("/login/upinputaccount")
                                .withString("account",userInfo.getPhone())
                                .withString("url","/login/account")
                                .navigation();
                    }
                }
            }
        });

        emailView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfo!=null){
                    // Same split as the phone row, using the EMAIL input type and the current
                    // email.
                    if(TextUtils.isEmpty(userInfo.getEmail())){
                        FRouter.build("/login/bindaccount")
                                .withInt("type",BasicInputAccountActivity.EMAIL)
                                .withString("url","/login/account")
                                .navigation();
                    }else{
                        FRouter.build("/login/upinputaccount")
                                .withString("account",userInfo.getEmail())
                                .withString("url","/login/account")
                                .navigation();
                    }
                }
            }
        });

        pwdView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfo!=null){
                    boolean isset = userInfo.isPasswordsetting();
                    String router;
                    // Without a password, the set route opens with type 2; with one, the route
                    // asking for the current password opens with type 1.
                    if(!isset){
                        router ="/login/setpwdinput";
                    }else{
                        router ="/login/originpwdinput";
                    }
                    String account;
                    // A phone that passes isMobile is sent as the account; otherwise the email is
                    // sent, whatever its value.
                    boolean isemail = Validator.isMobile(userInfo.getPhone());
                    if(isemail){
                        account = userInfo.getPhone();
                    }else{
                        account = userInfo.getEmail();
                    }
            
                    FRouter.build(router)
                            .withString("account",account)
                            .withString("url","/login/account")
                            .withInt("type",isset?1:2)
                            .navigation();
                }
            }
        });
        thirdView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRouter.build("/login/binthird")
                        .navigation();
            }
        });
        
        outButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOutLogin();
            }
        });
        
        // The callback ignores its argument and lets showInfo reread the user from the SDK; on
        // failure the rows keep what onResume drew.
        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                showInfo();
            }
    
            @Override
            public void onFailed(int code, Throwable th) {
        
            }
        });
    }
    
    /**
     * Confirming logs out through NineSDK, shows a toast and closes this screen; cancelling only
     * closes the dialog.
     */
    private void showOutLogin(){
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(AccountActivity.this);
        messageDialog.setCancelText(getString(com.velrobex.watch.widgets.R.string.dialog_text_cancel));
        messageDialog.setConfirmText(getString(com.velrobex.watch.widgets.R.string.dialog_text_confirm));
        messageDialog.setTitleText(getString(R.string.out_login_title));
        messageDialog.setMessage(getString(R.string.out_mssage));
        messageDialog.setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        messageDialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NineSDK.login().loginOut();
                FToast.showText(AccountActivity.this,getString(R.string.out_logined_toast));
                AccountActivity.this.finish();
            }
        });
        messageDialog.show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the rows whenever the screen becomes visible again, such as after a flow
        // opened from a row returns.
        showInfo();
    }

    private void showInfo(){
        userInfo = NineSDK.login().getUserInfo();
        if(userInfo!=null){
            String phone = userInfo.getPhone();
            String email = userInfo.getEmail();
            boolean setpwd = userInfo.isPasswordsetting();
    
            // Phone is masked when it passes isMobile, and email when it passes validateEmail; a
            // failing or empty value shows the unbind text instead.
            boolean ismobile = Validator.isMobile(phone);
            mobileView.setValueText(ismobile?Validator.enCodeMobile(phone):unbinder);
            
            pwdView.setValueText(setpwd?uppwdtext:setpwdtext);
            
            boolean isemialud = Validator.validateEmail(email);
            emailView.setValueText(isemialud?Validator.enCodeEmail(email):unbinder);
           
        }
    }
    
    /**
     * Tapping the highlighted part of the logoff text runs checkLogOff.
     */
    private ClickableSpan clickableSpan =new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            checkLogOff();
        }
    };
    
    
    /**
     * Turns the logoff string into text whose bracketed part is a blue clickable span; it needs
     * one 《 before one 》 in the formatted string. Example: 'Read 《Terms》 now' has 《 at 5 and 》 at
     * 11, so pos1 is 5 and pos2 is 10. After both marks are removed the text is 'Read Terms now',
     * and the span [5,10) covers exactly 'Terms'.
     */
    private void fomartLogoffText(){
        String appName = SystemUtil.getAppName(this);
        String text = getString(R.string.logoff_text);
        String tmp = String.format(text,appName);
        int pos1 = tmp.indexOf("《");
        // The minus one accounts for the 《 removed before this mark, so pos2 becomes the exclusive
        // end in the stripped text.
        int pos2 = tmp.lastIndexOf("》")-1;
        tmp = tmp.replace("《","");
        tmp = tmp.replace("》","");
        SpannableStringBuilder builder =new SpannableStringBuilder(tmp);
        builder.setSpan(clickableSpan,pos1,pos2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without this movement method, a ClickableSpan in a TextView does not receive taps.
        logoffView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#236DDD"));
        builder.setSpan(foregroundColorSpan,pos1,pos2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Keeps the tapped span from being painted with a highlight background.
        logoffView.setHighlightColor(Color.TRANSPARENT);
        logoffView.setText(builder);
        
    }
   
    /**
     * Fetches fresh user data before deciding, with a loading view shown until either callback
     * dismisses it; a failure toasts the error message.
     */
    private void checkLogOff(){
        showLoading(getString(R.string.loading_text));
        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                dismissLoading();
                handlLogOff(userInfo);
            }
    
            @Override
            public void onFailed(int code, Throwable th) {
                dismissLoading();
                FToast.showWrong(AccountActivity.this,th.getMessage());
            }
        });
    }
    
    private void handlLogOff(UserInfo userInfo){
        // A logoff status of 0 opens the logoff flow; any other value opens the logoff result
        // page.
        if(userInfo.getLogoffstatus()==0){
            FRouter.build("/login/logoff").navigation();
        }else{
            FRouter.build("/login/logoffresult").navigation();
        }
        
    }
    
    /**
     * Runs when an existing instance is brought back, for example by an intent built like
     * CompleteActivity's, with SINGLE_TOP and CLEAR_TOP flags and a 'url' extra. A non-empty url
     * is opened with the same flags and this screen finishes; an empty one leaves the screen in
     * place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        Log.e("安全返回: ", "==="+url);
        if(!TextUtils.isEmpty(url)){
            FRouter.build(url)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation();
            finish();
        }
    }
}

/*
 * Base for verification-code screens. onCreate reads the 'account' extra and at once requests a
 * code, by SMS when the account passes isMobile and by email otherwise. The shared vCodeCall
 * starts the countdown on success or offers a resend on failure. An entered code goes to the
 * subclass's onVCodeNext together with the account.
 */
package com.velrobex.watch.mine.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.view.VeriCodeView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

public abstract class BasicVeCodeActivity extends BasicMineActivity {
    private VeriCodeView veriCodeView;
    /**
     * Set from the intent, and again by each getVerCode call with a non-empty account; read by
     * getAccount.
     */
    private String account;
    
    public static final String ACCOUNT = "account";
    
    
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_vercode;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        veriCodeView = (VeriCodeView)findViewById(R.id.vevode_view);
        showTextIconBack();
        account = getIntent().getStringExtra(ACCOUNT);
        veriCodeView.setAccount(account);
        getVerCode(account);
        
        veriCodeView.setOnReGetVCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend uses the account field, which getVerCode may have replaced.
                getVerCode(account);
            }
        });
        
        veriCodeView.setOnVercodeClickListener(new VeriCodeView.OnVercodeClickListener() {
            @Override
            public void onVerCode(String code) {
               onVCodeNext(account,code);
            }
        });
        
    }
    
    protected abstract void onVCodeNext(String account,String vcode);
    
    
    /**
     * Clears the sub text, then stops with an error when the account is null or empty, sending
     * nothing; otherwise the loading view shown here is later dismissed by vCodeCall.
     */
    protected void getVerCode(String account){
        veriCodeView.setSubTextView("");
        if(TextUtils.isEmpty(account)){
            veriCodeView.showError(getResources().getString(R.string.vecode_unvcode_text),true);
            return;
        }
        this.account = account;
        showLoading(getResources().getString(R.string.loading_text));
        if(Validator.isMobile(account)){
            NineSDK.login().getSmsVerCode(account,vCodeCall);
        }else{
            NineSDK.login().getEmailVercode(account,vCodeCall);
        }
    }
    
    /**
     * One callback serves both SMS and email requests, and each path dismisses the loading view
     * first.
     */
    private OnRequestCallBack<String> vCodeCall = new OnRequestCallBack<String>() {
        @Override
        public void onSuccess(String data) {
            dismissLoading();
            veriCodeView.onStarTimer();
        }
        
        @Override
        public void onFailed(int code, Throwable th) {
            dismissLoading();
            veriCodeView.showReGetVCode(th.getMessage());
        }
    };
    
    
    protected void showError(String errorText,boolean isError){
        veriCodeView.showError(errorText,isError);
    }
    
    protected void setShieldAccount(boolean isShild){
        veriCodeView.setShield(isShild);
    }
    protected String getAccount(){
      return account ;
    }
}

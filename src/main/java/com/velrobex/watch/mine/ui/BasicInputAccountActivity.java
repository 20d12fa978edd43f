/*
 * Base for screens that take a phone number or email in an InputAccountVIew. The 'type' extra
 * picks the input mode and title, and the text entered is handed to the subclass's
 * onNextButtonClick. The protected setters let subclasses change the view's texts and enabled
 * state.
 */
package com.velrobex.watch.mine.ui;

import android.os.Bundle;

import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.view.InputAccountVIew;

public abstract  class BasicInputAccountActivity extends BasicMineActivity {
    
    /**
     * Extra key and its two accepted values; AccountActivity sends these values when opening the
     * bind flow.
     */
    public static final String TYPE_KEY ="type";
    public static final int MOBILE  = 0;
    public static final int EMAIL= 1;
    
    private InputAccountVIew inputAccountVIew;
    
    
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_input_account;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputAccountVIew = (InputAccountVIew)findViewById(R.id.inpuview);
        // A missing extra reads as -1 and leaves the view in its layout state.
        int type = getIntent().getIntExtra(TYPE_KEY,-1);
        if(type!=-1)
            showIntputType(type);
        
        inputAccountVIew.setOnNextListener(new InputAccountVIew.OnNextClickListener() {
            @Override
            public void onNextClick(String text) {
                onNextButtonClick(text);
            }
        });
        
    }
    
    protected void showIntputType(int type){
        // Values other than MOBILE or EMAIL are ignored; EMAIL gets the email title and MOBILE the
        // phone title.
        if(type!=MOBILE
                &&type!=EMAIL)
            return;
        inputAccountVIew.setIntputType(type);
        int resId = type==EMAIL?R.string.login_email_title:R.string.login_phone_title;
        String title = getString(resId);
        inputAccountVIew.setTitleText(title);
        
    }
    
    protected void setShieldEditText(CharSequence text){
        inputAccountVIew.setShieldEditText(text);
    }
    
    protected void setEditText(CharSequence editText){
        inputAccountVIew.setEditText(editText);
    }
    
    protected void setEditEnabled(boolean enabled){
        inputAccountVIew.setEnabled(enabled);
    }
    
    /**
     * Overridden so that titles go to the input view's own title.
     */
    @Override
    protected void setTitleText(CharSequence title){
        inputAccountVIew.setTitleText(title);
    }
    
    protected void setSubTitleText(CharSequence subTitle){
        inputAccountVIew.setSubTitleText(subTitle);
    }
    protected void setNoticeText(CharSequence notice){
        inputAccountVIew.setNoticeText(notice);
    }
    
    protected abstract void onNextButtonClick(String text);
}

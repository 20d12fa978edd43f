/*
 * Base for screens where a new password is entered twice. The confirm button stays disabled until
 * both fields hold text. On click, the two entries are checked for emptiness, then for spaces,
 * then for equality, before onClickConfirm hands them to the subclass. Each failure shows a
 * message under the fields and marks both fields in error.
 */
package com.velrobex.watch.mine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.widget.PwdEditext;

public abstract class BasicSetPwdActivity extends BasicMineActivity {
    private PwdEditext pwdEditView1,pwdEditView2;
    private Button confirmButton;
    private TextView errorTextView,titleView;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_input_pwd;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.titletext);
        pwdEditView1 = (PwdEditext)findViewById(R.id.edit_pwd1);
        pwdEditView2 = (PwdEditext)findViewById(R.id.edit_pwd2);
        confirmButton = (Button)findViewById(R.id.editpwd_btn);
        errorTextView = (TextView)findViewById(R.id.error_text);
        
        // Starts disabled because both fields are empty; textWatcher enables it later.
        confirmButton.setEnabled(false);
        pwdEditView1.addTextChangedListener(textWatcher);
        pwdEditView2.addTextChangedListener(textWatcher);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd1 = pwdEditView1.getText().toString();
                String pwd2 = pwdEditView2.getText().toString();
                
                // Empty entries and entries containing spaces share the same message, so the user
                // sees one error for both cases.
                if(TextUtils.isEmpty(pwd1)||TextUtils.isEmpty(pwd2)){
                    showError(getString(R.string.intput_error_pwd_empty_text),true);
                    return;
                }
                
                if(Validator.containSpace(pwd1)||Validator.containSpace(pwd2)){
                    showError(getString(R.string.intput_error_pwd_empty_text),true);
                    return;
                }
                
                // Example: 'abc123' and 'abc124' pass the first two checks but fail here, showing
                // the mismatch message.
                if(!pwd1.equals(pwd2)){
                    showError(getString(R.string.intput_error_pwd_text),true);
                }else{
                    // The error is cleared before the subclass runs, so a showError call made from
                    // onClickConfirm is not overwritten.
                    showError("",false);
                    onClickConfirm(pwd1,pwd2);
                }
            }
        });
        
    }
    
    protected void setTitleLable(CharSequence txt){
        titleView.setText(txt);
    }
    
    protected void setButtonText(CharSequence txt){
        confirmButton.setText(txt);
    }
    
    /**
     * Called only with two equal, non-empty strings that contain no spaces.
     */
    protected abstract void onClickConfirm(String pwd1,String pwd2);
    
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
        }
    
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        
        }
    
        // Runs after an edit to either field, since both share this watcher, and reads both fields
        // each time.
        @Override
        public void afterTextChanged(Editable s) {
            boolean enable = !TextUtils.isEmpty(pwdEditView1.getText().toString())
                    &&!TextUtils.isEmpty(pwdEditView2.getText().toString());
            confirmButton.setEnabled(enable);
        }
    };
    
    /**
     * show drives the error state of both fields and the message visibility; passing false hides
     * the message area with GONE.
     */
    protected void showError(String errorMsg,boolean show){
        pwdEditView1.showError(show);
        pwdEditView2.showError(show);
        errorTextView.setText(errorMsg);
        errorTextView.setVisibility(show?View.VISIBLE:View.GONE);
    }
    

}

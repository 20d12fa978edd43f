/*
 * Verification-code step for sign-up or login. setAccount stores the target account, and
 * onStarTimer shows it, masked if shield is set, then starts a 60-second countdown in the timer
 * text. When the countdown ends the timer text becomes a clickable resend link that calls the
 * caller's re-get listener. The next button is enabled only while VerCodeEditText reports a
 * complete code; on click it clears any error and passes the code to OnVercodeClickListener.
 * Detaching from the window cancels the countdown.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.edit.VerCodeEditText;

public class VeriCodeView extends NestedScrollView {

    private TextView subTextView, noticTextView, timerTextView;
    private Button nextButton;
    private VerCodeEditText codeEditText;
    /**
     * Current countdown, or null once stopTimer has run.
     */
    protected VerCodeTimer codeTimer;
    private String subText;
    protected String formatTime;
    private String reSendText;
    private String account;
    private OnVercodeClickListener onVercodeClickListener;
    /**
     * When true the subtitle shows the masked account instead of the full one.
     */
    private boolean isShield;

    public VeriCodeView(Context context) {
        super(context);
        initView(context);
    }

    public VeriCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VeriCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.vericode_view, this);
        subTextView = findViewById(R.id.sub_title);
        codeEditText = findViewById(R.id.vercode_edit);
        noticTextView = findViewById(R.id.notic_text);
        timerTextView = findViewById(R.id.timer_text);
        nextButton = findViewById(R.id.next_btn);
        subText = getResources().getString(R.string.vercode_send_to_subtext);
        formatTime = getResources().getString(R.string.resend_vecode_timer);
        reSendText = getResources().getString(R.string.resend_vecode_text);

        // Next stays disabled until the code is complete, and resend stays disabled until a
        // countdown finishes.
        nextButton.setEnabled(false);
        timerTextView.setEnabled(false);

        codeEditText.setInputNumberListener(new VerCodeEditText.OnInputNumberListener() {
            @Override
            public void onInputNumber(String text, boolean isComplete) {
                nextButton.setEnabled(isComplete);
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier error is hidden and the input box returns to its normal style before
                // the code is submitted.
                showError("", false);
                String code = codeEditText.getText().toString();
                if (onVercodeClickListener != null)
                    onVercodeClickListener.onVerCode(code);
            }
        });
    }

    public void setAccount(String account) {
        subTextView.setText("");
        // An empty account shows the error and keeps whatever account was stored before.
        if (TextUtils.isEmpty(account)) {
            showError(getResources().getString(R.string.vecode_unvcode_text), true);
            return;
        }
        this.account = account;
    }

    public void setOnReGetVCodeListener(OnClickListener reGetListener) {
        timerTextView.setOnClickListener(reGetListener);
    }

    /**
     * Needs a non-empty account from setAccount, because setSubTextView formats it.
     */
    public void onStarTimer() {
        setSubTextView(account);
        subTextView.setVisibility(VISIBLE);
        timerTextView.setEnabled(false);
        startTimer();
    }

    public void showReGetVCode(String text) {
        subTextView.setText(text);
        subTextView.setVisibility(VISIBLE);
        showReSendText();
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    public void setSubTextView(CharSequence subContext) {
        CharSequence account = subContext;
        // Emails and mobile numbers are masked differently; anything that is not an email is
        // masked as a mobile number.
        if (Validator.validateEmail(subContext.toString())) {
            account = Validator.enCodeEmail(subContext.toString());
        } else {
            account = Validator.enCodeMobile(subContext.toString());
        }
        CharSequence showText = isShield ? account : subContext;
        subTextView.setText(String.format(subText, showText));
    }

    protected void showReSendText() {
        timerTextView.setEnabled(true);
        timerTextView.setText(reSendText);
        timerTextView.setTextColor(Color.parseColor("#FF7253"));
        timerTextView.setVisibility(VISIBLE);
    }

    public void showError(String error, boolean isShow) {
        // The notice text is always replaced, so showError("", false) both hides the notice and
        // empties it.
        noticTextView.setVisibility(isShow ? VISIBLE : GONE);
        noticTextView.setText(error);
        if (isShow) {
            codeEditText.showError();
        } else {
            codeEditText.showNormal();
        }
    }

    protected void startTimer() {
        // 60000 ms in 1000 ms steps. A new timer is created on each call, and only the latest is
        // kept in codeTimer.
        codeTimer = new VerCodeTimer(timerTextView, 60 * 1000, 1000);
        codeTimer.start();
    }

    protected void stopTimer() {
        if (null != codeTimer) {
            // Nulling the field after cancel lets stopTimer run more than once, for example on
            // repeated detach.
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    public void setOnVercodeClickListener(OnVercodeClickListener onVercodeClickListener) {
        this.onVercodeClickListener = onVercodeClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public interface OnVercodeClickListener {
        void onVerCode(String code);
    }

    protected class VerCodeTimer extends CountDownTimer {

        private TextView mTextView;

        public VerCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows as 59.
            long secs = millisUntilFinished / 1000;
            mTextView.setText(String.format(formatTime, "" + secs));
            mTextView.setVisibility(VISIBLE);
            mTextView.setTextColor(Color.parseColor("#888888"));
        }

        @Override
        public void onFinish() {
            // Makes the timer text clickable again in the accent colour so that the re-get
            // listener can fire.
            showReSendText();
        }
    }
}

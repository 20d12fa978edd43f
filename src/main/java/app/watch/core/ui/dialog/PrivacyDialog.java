package app.watch.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velrobex.watchapp.ui.R;

/**
 * The privacy consent asked at first start. Tapping the privacy policy or user agreement link
 * calls the confirm listener with 111 or 222 and keeps the dialog open; agree calls it with
 * BUTTON_POSITIVE, disagree calls the cancel listener with BUTTON_NEGATIVE.
 */
public class PrivacyDialog extends Dialog {

    public static final int WHICH_POLICY = 111;
    public static final int WHICH_AGREEMENT = 222;

    private DialogInterface.OnClickListener onCancelClickListener;
    private DialogInterface.OnClickListener onConfirmClickListener;

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(R.layout.dialog_privacy);
        TextView message = findViewById(R.id.privacy_message);
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.privacy_dialog_message));
        appendLink(text, context.getString(R.string.privacy_policy), WHICH_POLICY);
        text.append(" ");
        appendLink(text, context.getString(R.string.privacy_useragreement), WHICH_AGREEMENT);
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        Button cancel = findViewById(R.id.privacy_cancel);
        cancel.setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.onClick(this, BUTTON_NEGATIVE);
            }
        });
        Button confirm = findViewById(R.id.privacy_confirm);
        confirm.setOnClickListener(v -> confirm(BUTTON_POSITIVE));
    }

    private void appendLink(SpannableStringBuilder text, String label, final int which) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                confirm(which);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void confirm(int which) {
        if (onConfirmClickListener != null) {
            onConfirmClickListener.onClick(this, which);
        }
    }

    public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public void setOnConfirmClickListener(DialogInterface.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }
}

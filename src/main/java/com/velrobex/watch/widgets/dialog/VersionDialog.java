/*
 * Presents an app update prompt. It shows a version line built from a string-resource format with
 * the version and size, the release notes, and update and skip buttons. Setter values are written
 * into the views in onViewHolder. Each button passes 0 to its own listener, or dismisses when none
 * is set. onStart sizes the window to the screen width minus dp2px(44) and 56% of the screen
 * height.
 */
package com.velrobex.watch.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;

public class VersionDialog extends BasicDialog {
    private TextView versionTv;
    private TextView contentTv;
    /**
     * version and vsize are needed together; if either is empty, the version line keeps its "--"
     * placeholders.
     */
    private String version;
    private String vsize;
    private CharSequence contentText;
    private CharSequence versionText;
    private TextView upButton;
    private TextView unUpButton;
    private DialogInterface.OnClickListener onCancelListener;
    private DialogInterface.OnClickListener onCirmfListener;

    public VersionDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.up_version_layout;
    }

    @Override
    protected void onViewHolder(View rootView, Bundle savedInstanceState) {
        versionTv = rootView.findViewById(R.id.version_text);
        contentTv = rootView.findViewById(R.id.content_text);
        upButton = rootView.findViewById(R.id.up_btn);
        unUpButton = rootView.findViewById(R.id.non_up);
        String versionFormat = getContext().getString(R.string.version_app);
        // The placeholder is written first and replaced only when both values are non-empty, so a
        // version set with vsize null still shows "--" twice.
        versionTv.setText(String.format(versionFormat, "--", "--"));
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(vsize)) {
            versionTv.setText(String.format(versionFormat, version, vsize));

        }
        // The content text is set without a check; a null value leaves the view blank.
        contentTv.setText(contentText);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCirmfListener != null) {
                    // The listener gets 0 rather than a DialogInterface button constant, so
                    // callers tell the buttons apart by which listener runs.
                    onCirmfListener.onClick(VersionDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
        unUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onClick(VersionDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.onCancelListener = cancelListener;
    }

    public void setOnCirmfListener(DialogInterface.OnClickListener confirmListener) {
        this.onCirmfListener = confirmListener;
    }

    public void setVersionText(CharSequence versionText) {
        this.versionText = versionText;
    }

    public void setContentText(CharSequence contentText) {
        this.contentText = contentText;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVsize(String vsize) {
        this.vsize = vsize;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (getScreenWidth() - dp2px(44));
        // The height is a fixed fraction of the screen: if getScreenHeight returns 2000, the
        // window is (int)(2000 * 0.56f) = 1120 pixels tall.
        p.height = (int) (getScreenHeight() * 0.56f);
        window.setAttributes(p);
    }
}

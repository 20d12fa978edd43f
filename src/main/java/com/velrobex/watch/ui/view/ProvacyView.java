/*
 * Builds a consent screen with three parts: a header showing the app icon and name, a list of
 * permission names with their descriptions, and a notice text with two clickable spans. The agree
 * button is enabled only while the agree checkbox is checked. Every checkbox change is also
 * forwarded to the listener given to setOnCheckedChangeListener. Each span opens a router page
 * whose address HostApi builds from the locale and the app id. Callers attach handlers with
 * setOnAgreeListener and setOnExitListener, and read the user's choice with isAgreeProvacy.
 */
package com.velrobex.watch.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.ui.R;
import com.bralelio.net.api.HostApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProvacyView extends RelativeLayout {

    private RecyclerView listView;
    private CheckBox agreeBox;

    private Button agreeButton, exitButton;
    private View headView;
    private String[] perNames, descrips;
    private PermissionAdapter adapter;
    private TextView noticTv;
    /**
     * Captured once in initView and read by both spans, so a later language change only affects a
     * newly built view.
     */
    private Locale locale;
    /**
     * Optional listener, called after the agree button has been updated.
     */
    private CompoundButton.OnCheckedChangeListener checkListener;


    public ProvacyView(Context context) {
        super(context);
        initView(context);
    }

    public ProvacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProvacyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view, which the findViewById calls below depend on.
        inflate(context, R.layout.app_provacy_view, this);
        locale = getResources().getConfiguration().locale;
        listView = findViewById(R.id.permision_list);
        agreeBox = findViewById(R.id.check_cb);
        noticTv = findViewById(R.id.notic_tv);
        exitButton = findViewById(R.id.exit_btn);
        agreeButton = findViewById(R.id.agree_btn);

        // Inflated without a parent so the adapter can attach it as the list's first row.
        headView = inflate(context, R.layout.provacy_headview, null);
        ImageView iconView = headView.findViewById(R.id.appicon);
        TextView appNametv = headView.findViewById(R.id.appname);
        iconView.setImageDrawable(SystemUtil.getAppIcon(context));
        appNametv.setText(SystemUtil.getAppName(context));

        // Must run after noticTv is found, because it writes to it. The span fields it uses
        // already exist, since field initializers run before the constructor body calls initView.
        formatAgreeText();
        perNames = getResources().getStringArray(R.array.permission_names);
        descrips = getResources().getStringArray(R.array.permission_details);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);

        adapter = new PermissionAdapter();
        adapter.setHeaderView(headView);
        listView.setAdapter(adapter);

        ArrayList<ItemBean> beans = new ArrayList<>();
        // One row per permission name, with the description at the same index.
        for (int i = 0; i < perNames.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setName(perNames[i]);
            bean.setDescrip(descrips[i]);
            beans.add(bean);
        }
        adapter.setList(beans);
        // The reset happens before the listener is attached, so it does not reach checkListener.
        agreeBox.setChecked(false);
        agreeButton.setEnabled(false);
        agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the agree button enabled exactly while the box is checked.
                agreeButton.setEnabled(isChecked);
                if (checkListener != null) {
                    checkListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });


    }

    /**
     * Replaces any click listener set earlier on the agree button.
     */
    public void setOnAgreeListener(OnClickListener listner) {
        agreeButton.setOnClickListener(listner);
    }

    /**
     * Replaces any click listener set earlier on the exit button.
     */
    public void setOnExitListener(OnClickListener listner) {
        exitButton.setOnClickListener(listner);
    }

    /**
     * Reads the checkbox directly, so the result always matches what the user sees.
     */
    public boolean isAgreeProvacy() {
        return agreeBox.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }

    private class PermissionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

        public PermissionAdapter() {
            super(R.layout.provacy_permiss_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            TextView nametv = helper.findView(R.id.lable_p);
            TextView descrip = helper.findView(R.id.des_label);
            nametv.setText(item.getName());
            descrip.setText(item.getDescrip());
        }
    }

    /**
     * Holds the name and description text shown in one list row.
     */
    private class ItemBean implements Serializable {
        private String name;
        private String descrip;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescrip() {
            return descrip;
        }

        public void setDescrip(String descrip) {
            this.descrip = descrip;
        }

    }

    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // HostApi.formatPrivacyUrl fills the user-service page pattern with the locale
            // captured in initView and the app id, and the result is passed to the router page as
            // "url".
            String url1 = HostApi.formatPrivacyUrl("http://www.wearvendor.example/html%s/user_service.html?customerno=", locale, LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url", url1)
                    .navigation(true);
        }
    };

    private ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Same as the first span, but builds the privacy-policy page address.
            String url2 = HostApi.formatPrivacyUrl("http://www.wearvendor.example/html%s/privacy_policy.html?customerno=", locale, LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url", url2)
                    .navigation(true);
        }
    };

    /**
     * The text inside the first bracket pair links to the service page, and the text inside the
     * last pair links to the privacy page. The brackets themselves stay plain, because the span
     * starts at start + 1 and the end index is exclusive. For "Read 《A》 and 《B》", the first span
     * covers index 6 to 7, which is just "A".
     */
    private void formatAgreeText() {
        String msg = getResources().getString(R.string.privacy_botm_msg);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        String sString = spannableStringBuilder.toString();
        int start = sString.indexOf("《");
        int end = sString.indexOf("》");
        int start2 = sString.lastIndexOf("《");
        int end2 = sString.lastIndexOf("》");
        spannableStringBuilder.setSpan(clickableSpan, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, start2 + 1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not deliver taps to ClickableSpan.
        noticTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Colours the same two ranges as the clickable spans, using one fixed colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#45DB81")), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#45DB81")), start2 + 1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        noticTv.setText(spannableStringBuilder);
    }


}

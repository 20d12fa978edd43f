/*
 * Shows the profile header: avatar, nickname, phone and email binding status, and height, BMI and
 * weight with their units. showLogin fills it from a user info object, or falls back to
 * showUnLogin when the object is null. An unbound phone or email ends in a green tappable part
 * that routes to the binding screen for that field. A checkbox masks or reveals the three body
 * values and saves the choice in the app config. Tapping the header image or the height area opens
 * profile editing, and tapping the nickname opens login.
 */
package com.velrobex.watch.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.TransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.ui.BasicInputAccountActivity;
import com.velrobex.watch.mine.widget.PwdTransformationMethod;
import com.velrobex.watch.ui.FunApplication;
import com.velrobex.watch.ui.R;
import com.bralelio.net.model.user.UserInfo;

public class ProfileHeadView extends LinearLayout {

    private TextView nicknameView;
    private TextView phoneView;
    private TextView emailView;
    private ImageView  headImageView;
    private View headImgEdit;
    private CheckBox showHideCB;
    private TextView heightView;
    private TextView bmiTextView;
    private TextView weightView;
    private String defNickname;
    private String phone;
    private String email;
    private String heightunit,weightunit;
    private TextView heightUnitView;
    private TextView weightUnitView;
    private String kgUnit;
    private String cmUnit;
    /**
     * This placeholder fills every empty value and the format slots shown when logged out.
     */
    private String value = "--";
    private int icon;
    private View hgLayoutView;
    private View bimLayoutView;
    private View wgLayoutView;
    private String binder,unbinder;
    /**
     * One span instance is attached to both the phone and the email text. It picks the bind type
     * from the tapped view's id, and it ignores views that are neither.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // Tracing a tap on emailView: the first line gives -1, and the second turns it into
            // EMAIL.
            int type = widget.getId() == phoneView.getId() ? BasicInputAccountActivity.MOBILE : -1;
            type = widget.getId() == emailView.getId() ? BasicInputAccountActivity.EMAIL : type;
            if(type ==  -1)return;
            FRouter.build("/login/bindaccount").withInt("type",type).withString("url","/ui/homeactivity").navigation();

        }
    };



    public ProfileHeadView(Context context) {
        super(context);
        initView(context);
    }

    public ProfileHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProfileHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor funnels here. The layout is inflated into this view before its children are
     * looked up.
     */
    private void initView(Context context) {
        inflate(context, R.layout.profile_head_view, this);
         nicknameView = findViewById(R.id.nickname_view);
         phoneView = findViewById(R.id.phone_view);
         emailView = findViewById(R.id.email_view);
         headImgEdit = findViewById(R.id.head_layout);
         headImageView = findViewById(R.id.head_img);
         showHideCB = findViewById(R.id.showhide_view);
         heightView = findViewById(R.id.height_view);
         bmiTextView = findViewById(R.id.bmi_view);
         weightView = findViewById(R.id.weight_view);
         heightUnitView = findViewById(R.id.height_unit_view);
         weightUnitView = findViewById(R.id.weight_unit_view);
        hgLayoutView = findViewById(R.id.heihtv_layout);
        bimLayoutView = findViewById(R.id.bimv_layout);
        wgLayoutView = findViewById(R.id.weight_layout);


         // The phone and email strings are format templates with one slot, which is later filled
         // with "--", the bound text or the unbound text.
         defNickname = getResources().getString(R.string.unlogin_nick_text);
         phone = getResources().getString(R.string.unlogin_phone_text);
         email = getResources().getString(R.string.unlogin_email_text);
           binder = getResources().getString(R.string.login_binder_text);
           unbinder = getResources().getString(R.string.login_unbinder_text);


         heightunit = getResources().getString(R.string.info_height_unit_lable);
         weightunit = getResources().getString(R.string.info_weight_unit_lable);

         icon = R.mipmap.profile_def_icon;
        showHideCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is the inverse of the checkbox: checked means the values are
                // shown, so the hide flag is set to !isChecked.
                FunApplication.getAppConfig().setIsHideInfo(!isChecked);
                showHideValue(isChecked);
            }
        });

        // This edit-profile handler stays only until a caller passes another listener to
        // setOnHgClickListener.
        setOnHgClickListener((v) -> {
            /** 跳到编辑资料页面*/
            FRouter.router();
            FRouter.build("/login/editprofile").navigation();
        });
         headImgEdit.setOnClickListener((v) -> {
             /** 跳到编辑资料页面*/
             FRouter.router();
                FRouter.build("/login/editprofile").navigation();
        });
        // showLogin disables the nickname, so this login route works only while logged out.
        nicknameView.setOnClickListener((v) -> {
            /*** 跳到登录页面 */
            FRouter.build("/login/loginactivity").navigation();
        });
    }

    /**
     * Puts "--" into both format slots and all three values, and sets the default icon. The
     * checkbox and the masking state are left untouched.
     */
    public void showUnLogin(){
        nicknameView.setText(defNickname);
        nicknameView.setEnabled(true);
        phoneView.setText(String.format(phone,value));
        emailView.setText(String.format(email,value));
        headImageView.setImageResource(icon);
        heightView.setText(value);
        bmiTextView.setText(value);
        weightView.setText(value);

    }
    public void showLogin(UserInfo info){
        // The unit texts are fetched for the current locale on every call and upper-cased into the
        // labels. This happens before the null check, so units show even when logged out.
        kgUnit = UnitSetting.unitKg().getUnitText(getResources().getConfiguration().locale);
        cmUnit = UnitSetting.unitHt().getUnitText(getResources().getConfiguration().locale);
        heightUnitView.setText(String.format(heightunit,cmUnit.toUpperCase()));
        weightUnitView.setText(String.format(weightunit,kgUnit.toUpperCase()));
        boolean showNumber = FunApplication.getAppConfig().isShowInfo();
        // With no user, the hide flag is cleared and the checkbox is forced on and disabled.
        // setChecked fires the listener only if the state changes, and that path also calls
        // showHideValue(true).
        if(null == info){
            FunApplication.getAppConfig().setIsHideInfo(false);
            showHideCB.setChecked(true);
            showHideCB.setEnabled(false);
            showUnLogin();
            return;
        }
        showHideCB.setEnabled(true);
        // This may not fire the listener when the state is unchanged, which is why the masking is
        // applied explicitly further down.
        showHideCB.setChecked(showNumber);

        nicknameView.setText("HI,"+info.getNickname());
        String phoneNum = info.getPhone();
        String email = info.getEmail();
        formatPhone(phoneNum);
        formatEmail(email);
        info.getGender();
        double bmi = info.getBmi();
        float hig = info.getHeight();
        float weight = info.getWeight();
        // The same avatar resource serves as the fallback, error and placeholder image.
        int death = R.mipmap.avatar_man_icon;

        // The avatar is loaded as a circular bitmap, and both source and transformed results are
        // cached on disk.
        Glide.with(this)
                    .asBitmap()
                    .load(info.getAvatar())
                    .circleCrop()
                    .fallback(death)
                    .error(death)
                    .placeholder(death)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headImageView);
        /** 身高*/
        String heightValue = UnitSetting.unitHt().formatHeightStrValue(hig);
        // A height of zero or less shows "--" instead of the formatted value.
        heightView.setText(hig <= 0 ? "--" : heightValue);
        /** BMI*/
        String bmiStr = String.format("%.1f",bmi);
        // BMI gets one decimal place; for example, 22.46 is shown as "22.5", while 0 or less is
        // shown as "--".
        bmiTextView.setText(bmi <= 0 ? "--" : bmiStr);
        /** 体重*/
        String wStr = UnitSetting.unitKg().formatWeight(weight);
        weightView.setText(weight <=0 ? "--" : wStr );
        // Applies masking to the newly set values, even when setChecked above did not trigger the
        // listener.
        showHideValue(showNumber);
        // Disables the nickname so that a tap no longer leads to login.
        nicknameView.setEnabled(false);
   }



    /**
     * An empty number, or one that fails Validator.isMobile, counts as unbound and gets the
     * tappable text. Otherwise the plain bound text is shown.
     */
    private void formatPhone(String phoneNum) {
        if(TextUtils.isEmpty(phoneNum) || !Validator.isMobile(phoneNum)){
            String unText = String.format(phone,unbinder);
            // The span covers the last unbinder.length() characters, so the slot must sit at the
            // end of the template. For example, a 14-character text with a 7-character unbinder
            // gives the range 7 to 14.
            int start= unText.length() - unbinder.length();
            int end = unText.length();
            formatUnBinder(phoneView, unText, start, end);

            return;
        }
        phoneView.setText(String.format(phone,binder));

    }

    private void formatEmail(String mail) {
        // This uses the same rule as formatPhone, with Validator.validateEmail deciding whether
        // the address counts as bound.
        if(TextUtils.isEmpty(mail) || !Validator.validateEmail(mail)){
            String unText = String.format(email,unbinder);
            int start= unText.length() - unbinder.length();
            int end = unText.length();
            formatUnBinder(emailView, unText, start, end);
             return;
        }
        emailView.setText(String.format(email,binder));
    }

    /**
     * Colours the given range green and makes it clickable.
     */
    private void formatUnBinder(TextView view, String unText, int start, int end) {

        SpannableStringBuilder builder = new SpannableStringBuilder(unText);
        builder.setSpan(clickableSpan,start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4FC34C")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is transparent, so tapping leaves no highlight.
        view.setHighlightColor(0);
        view.setText(builder);
    }

    /**设置身高单位*/
    public void setHeightUnit(String unit){
        String text = getResources().getString(R.string.info_height_unit_lable);
        // The unit is inserted as given, unlike showLogin, which upper-cases it.
        heightUnitView.setText(String.format(text,unit));
    }
    /**设置体重单位*/
    public void setWeightUnit(String unit){
        String text = getResources().getString(R.string.info_weight_unit_lable);
        weightUnitView.setText(String.format(text,unit));
    }

    /**
     * 显示和隐藏用户的身高，体重和BMI
     * */
    private void showHideValue(boolean isShow){

         // A true value uses HideReturnsTransformationMethod, which shows the text as-is. A false
         // value swaps in PwdTransformationMethod to hide height, BMI and weight together.
         TransformationMethod method = HideReturnsTransformationMethod.getInstance();
         PwdTransformationMethod pwdTransformationMethod = new PwdTransformationMethod();
        heightView.setTransformationMethod(isShow ? method : pwdTransformationMethod);
        bmiTextView.setTransformationMethod(isShow ? method : pwdTransformationMethod);
        weightView.setTransformationMethod(isShow ? method : pwdTransformationMethod);

    }

    /**
     * Replaces the edit-profile handler installed in initView.
     */
    public void setOnHgClickListener(OnClickListener listener){
        hgLayoutView.setOnClickListener(listener);
    }
    public void setOnBimClickListener(OnClickListener listener){
        bimLayoutView.setOnClickListener(listener);
    }

    public void setOnWgClickListener(OnClickListener listener){
        wgLayoutView.setOnClickListener(listener);
    }
}

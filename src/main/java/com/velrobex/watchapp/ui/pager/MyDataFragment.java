/*
 * Shows the watch's current steps, distance, calories, stand count, duration, heart rate, blood
 * oxygen and stress in eight option rows. initView first shows the last cached reading. If a watch
 * is connected, it also opens a loading dialog and requests fresh data, and dataCallback then
 * closes the dialog and either redraws the rows or shows a sync-failure toast. Each row carries an
 * integer type tag, which itemClickListener sends to DataDetailActivity together with the row's
 * label.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.ui.DataDetailActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.dialog.LoadingDialog;

public class MyDataFragment extends MTBaseFragment {

    @BindView(R2.id.steps_tv)
    public OptionItemView mOptSteps;
    @BindView(R2.id.distance_tv)
    public OptionItemView mOptDistance;
    @BindView(R2.id.carice_tv)
    public OptionItemView mOptCarice;
    @BindView(R2.id.standcount_tv)
    public OptionItemView mOptStand;
    @BindView(R2.id.burntime_tv)
    public OptionItemView mOptBurTime;
    @BindView(R2.id.heart_tv)
    public OptionItemView mOptHeart;
    @BindView(R2.id.opx_tv)
    public OptionItemView mOptOPx;
    @BindView(R2.id.press_tv)
    public OptionItemView mOptPress;
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_data;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.mine_mydata_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        UserProvider.getInstance().getMid();
        // With no cached reading, showData receives null and every row shows zero.
        showData(MTManager.watch().getLastCurrentData());
        if (MTManager.watch().isConnected()) {
            // The dialog is created only in this branch, and so is the request. The callback can
            // therefore dismiss loadingDialog without a null check, while onDestroyView still
            // needs one.
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.message = getString(R.string.sync_ing);
            loadingDialog.show();
            MTManager.watch().getCurrentData(dataCallback);
        }
        // 各项数据类型编号, 点击时传给详情页
        mOptSteps.setTag(16385);
        mOptDistance.setTag(16641);
        mOptCarice.setTag(16897);
        mOptStand.setTag(17153);
        mOptBurTime.setTag(17409);
        mOptHeart.setTag(18177);
        mOptOPx.setTag(17921);
        mOptPress.setTag(17665);

        // All eight rows share one listener, which tells them apart only by the Integer tags set
        // above. A row with no tag would fail when the tag is unboxed to int.
        mOptSteps.setOnClickListener(itemClickListener);
        mOptDistance.setOnClickListener(itemClickListener);
        mOptCarice.setOnClickListener(itemClickListener);
        mOptStand.setOnClickListener(itemClickListener);
        mOptBurTime.setOnClickListener(itemClickListener);
        mOptHeart.setOnClickListener(itemClickListener);
        mOptOPx.setOnClickListener(itemClickListener);
        mOptPress.setOnClickListener(itemClickListener);
    }

    @Override
    public void onDestroyView() {
        // loadingDialog is null when no watch was connected in initView.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    public LoadingDialog loadingDialog;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to the OptionItemView rows.
            OptionItemView optionItemView = (OptionItemView) v;
            Intent intent = new Intent(getActivity(), DataDetailActivity.class);
            intent.putExtra("title", optionItemView.getLeftText());
            int type= (int) optionItemView.getTag();
            intent.putExtra("type",type);
            startActivity(intent);
        }
    };
    public OnRequestCallBack<MTCurrentData> dataCallback = new OnRequestCallBack<MTCurrentData>() {
        @Override
        public void onBleSuccess(MTResult<MTCurrentData> result) {
            // Results are ignored unless isAdded() is true.
            if (!isAdded()) return;
            // Dismissed before the result is checked, so the dialog closes on both success and
            // failure.
            loadingDialog.dismiss();
            if (result.isSuccessful()) {
                MTCurrentData data = result.getBody();
                if (data != null) {
                    showData(data);
                    return;
                }
            }
            // Reached either when the result is unsuccessful or when a successful result has a
            // null body.
            ToastUtils.showToast(getString(R.string.syn_fail));

        }

        @Override
        public void onBleFail(int errorCode, Throwable t) {
            if (!isAdded()) return;
            loadingDialog.dismiss();
            ToastUtils.showToast(getString(R.string.syn_fail));
        }
    };

    /**
     * Every figure arrives as a string and is parsed here. A non-numeric string throws
     * NumberFormatException, which is not caught. A null argument keeps all the zero defaults.
     */
    public final void showData(MTCurrentData data) {
        int steps = 0;
        float distance = 0;
        float calories = 0;
        int stand = 0;
        int duration = 0;
        int heart = 0;
        int spo2 = 0;
        int stress = 0;

        if (data != null) {
            steps = Integer.parseInt(data.getSteps().getValue());
            distance = Float.parseFloat(data.getDistance().getValue());
            calories = Float.parseFloat(data.getCalories().getValue());
            stand = Integer.parseInt(data.getStandup().getValue());
            spo2 = Integer.parseInt(data.getSpo2().getValue());
            stress = Integer.parseInt(data.getStress().getValue());
            heart = Integer.parseInt(data.getHr().getValue());
            duration = Integer.parseInt(data.getDuration().getValue());
        }

        mOptSteps.setRightText(String.format(getResources().getString(R.string.steps_unit), steps));
        mOptDistance.setRightText(String.format(getResources().getString(R.string.range_unit), distance));
        mOptCarice.setRightText(String.format(getResources().getString(R.string.calorie_unit), calories));
        mOptStand.setRightText(String.format(getResources().getString(R.string.stand_unit), stand));
        mOptBurTime.setRightText(String.format(getResources().getString(R.string.time_unit), duration));
        mOptHeart.setRightText(String.format(getResources().getString(R.string.health_heart_unit), heart));
        // Blood oxygen is shown as the bare number with a percent sign. It does not use a string
        // resource format.
        mOptOPx.setRightText(spo2 + "%");
        String pressStr = "";
        // Stress is grouped into bands: 0–29 gives level1, 30–59 level2, 60–79 level3, 80–100
        // level4. Example: 45 shows level2. A negative value or one above 100 matches no band and
        // leaves the row empty.
        if (stress > 0 && stress <= 29 || stress == 0) {
            pressStr = String.format(getResources().getString(R.string.health_press_level1), stress);
        } else if (stress > 29 && stress <= 59) {
            pressStr = String.format(getResources().getString(R.string.health_press_level2), stress);
        } else if (stress > 59 && stress <= 79) {
            pressStr = String.format(getResources().getString(R.string.health_press_level3), stress);
        } else if (stress > 79 && stress <= 100) {
            pressStr = String.format(getResources().getString(R.string.health_press_level4), stress);
        }
        mOptPress.setRightText(pressStr);

    }
}

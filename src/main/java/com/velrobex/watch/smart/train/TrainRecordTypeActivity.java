/*
 * Shows the training class types fetched from NineSDK so the user can pick one as the record
 * filter. The current filter arrives in the "item" extra and is marked after each successful load.
 * Tapping an entry returns it under the same "item" key with RESULT_OK and closes the screen. A
 * failed load only shows a warning, which leaves the list unfilled and the screen open.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.train.view.RecordTypeListView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.traincls.TrianClsType;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.List;

@Route(path = "/watch/TrainRecordTypeActivity")
public class TrainRecordTypeActivity extends ToolBarActivity implements
        OnRequestCallBack<List<TrianClsType>> {

    private RecordTypeListView trainListView;

    private TrianClsType type;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_train_record_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trainListView = findViewById(R.id.trainlist);
        setLeftIcon(R.drawable.back_close);
        setTitleText(getString(R.string.record_sel_title));
        setOnLeftClickListener(v -> finish());
        // May be null when the screen is launched without the extra; it is only passed on to
        // setSelectType.
        type = (TrianClsType) getIntent().getSerializableExtra("item");
        getTrainClsTypes();
        // The caller reads the result by the "item" key, the same key used for the launch extra.
        trainListView.setOnCheckItemListener(item -> {
            Intent stryentent = new Intent();
            stryentent.putExtra("item", item);
            setResult(RESULT_OK, stryentent);
            finish();
        });
    }

    private void getTrainClsTypes() {
        showLoading(getString(R.string.loading_text)).show();
        NineSDK.health().getTrainClsTypes(this);
    }

    @Override
    public void onSuccess(List<TrianClsType> data) {
        dismissLoading();
        trainListView.setDatas(data);
        trainListView.setSelectType(type);
    }

    @Override
    public void onFailed(int errorCode, Throwable throwable) {
        dismissLoading();
        FToast.showWarn(this, getString(R.string.load_failed_text));
    }

}

/*
 * Shows the music files stored on the connected watch and lets the user delete some of them.
 * Loading sends GET_FILE_LIST with a one-byte type of 0x02, and the reply comes back to this
 * activity's own onLeResponse and onLeFailure, which parse a JSON body into the adapter;
 * pull-to-refresh repeats the load. The right title button first turns on the adapter's selection
 * mode, and a second tap leads to the delete confirmation. Deleting sends DEL_FILE_TYPE with the
 * same type and the selected uids, and the items leave the adapter only after a successful reply.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.music.MusicFileBody;
import com.velrobex.watch.smart.model.music.WMusic;
import com.velrobex.watch.smart.view.music.WatchMusicListView;
import com.velrobex.watch.widgets.toast.FToast;
import com.alvivik.wear.api.CMD;

import java.util.List;

@Route(path = "/watch/WatchMusicActivity")
public class WatchMusicActivity extends BasicSettingActivity implements OnLeSendCallBack<byte[]> {

    /**
     * List view whose adapter holds both the loaded songs and the selection-mode flag that the
     * title button and the refresh listener read.
     */
    private WatchMusicListView musicListView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_watch_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicListView = findViewById(R.id.music_list);
        showTextIconBack();
        setTitleText(getString(R.string.watch_music_title));
        setRightRText(getString(R.string.watch_music_edit));
        setOnLeftClickListener(view -> finish());
        // The first tap turns selection on and relabels the button to delete; a tap while
        // selecting goes to showDelDialog with true, which either deletes or turns selection back
        // off.
        setOnRightClickListener(view -> {
            boolean seleModle = musicListView.getMusicAdapter().isSeleModle();
            if (!seleModle) {
                setRightRText(seleModle ? getString(R.string.watch_music_edit) : getString(R.string.watch_music_del));
                musicListView.getMusicAdapter().setSeleModle(!seleModle);
            } else {
                showDelDialog(seleModle);
            }

        });
        onLoadMusicList();
        musicListView.setOnRefreshListener(refreshListener);

    }

    private void onLoadMusicList() {
        // The loading dialog is closed by this activity's onLeResponse or onLeFailure, whichever
        // the send reports.
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        // The deletion in delMusicList sends the same 0x02 type value.
        byte[] type = DataUtil.intToByteLittle(0x02, 1);
        DataParams dataParams = DataParams.build2AE3(CMD.GET_FILE_LIST, type);
        WearManager.wz().sendData(dataParams, this);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // While selecting, a refresh only stops the spinner, because reloading would call
            // setList while the user is picking items.
            if (musicListView.getMusicAdapter().isSeleModle()) {
                musicListView.setRefreshing(false);
            } else {
                onLoadMusicList();
            }
        }
    };

    private void showDelDialog(boolean seleModle) {
        List<WMusic> musics = musicListView.getMusicAdapter().getSelectItems();
        Log.e("delMusicList: ", "=====" + new Gson().toJson(musics));
        // Nothing selected: leave selection mode and restore the edit label instead of asking.
        if (musics.size() == 0) {
            upEdiOrDelState(seleModle);
            return;
        }
        // A delete request carries at most five songs; with more, the user is warned and selection
        // mode stays on so they can deselect some.
        if (musics.size() > 5) {
            FToast.showFace(WatchMusicActivity.this, getString(R.string.watch_music_del_max));
            return;
        }
        showMessageDialog(getString(R.string.watch_music_dl_title), "")
                .setOnCancelListener((dialog1, which) -> {
            dialog1.dismiss();
            upEdiOrDelState(seleModle);
        }).setOnConfirmListener((dialog1, which) -> {
            dialog1.dismiss();
            // On a failed delete the items stay in the adapter; the failure toast comes from
            // delMusicList.
            delMusicList(musics, new OnSendCallBackIml() {
                @Override
                public void onLeResponse(LeResponse response) {
                    musicListView.getMusicAdapter().removeItems(musics);
                }
            });
        }).show();
    }

    /**
     * Flips selection mode: with true the label returns to edit and selection turns off, with
     * false it becomes delete and selection turns on.
     */
    private void upEdiOrDelState(boolean seleModle) {
        setRightRText(seleModle ? getString(R.string.watch_music_edit) : getString(R.string.watch_music_del));
        musicListView.getMusicAdapter().setSeleModle(!seleModle);
    }

    /**
     * The body is a count byte, a type byte, then each uid in two bytes in list order, so three
     * songs give 1 + 1 + 3 × 2 = 8 bytes. The optional callBack gets onLeResponse only for a
     * successful reply, and onLeFailure for an unsuccessful reply or a failed send.
     */
    private void delMusicList(List<WMusic> mMusicList, OnLeSendCallBack callBack) {
        byte[] delSize = DataUtil.intToByteLittle(mMusicList.size(), 1);
        byte[] type = DataUtil.intToByteLittle(0x02, 1);
        byte[] uids = new byte[]{};
        for (int i = 0; i < mMusicList.size(); i++) {
            uids = DataUtil.byteMergerAll(uids, DataUtil.intToByteLittle(mMusicList.get(i).getUid(), 2));
        }
        showLoading(getString(R.string.watch_music_deling)).show();
        byte[] body = DataUtil.byteMergerAll(delSize, type, uids);
        DataParams dataParams = DataParams.build2AE4(CMD.DEL_FILE_TYPE, body);
        WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {

            @Override
            public void onLeResponse(LeResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onLeResponse(response);
                    }
                    FToast.showSuccess(WatchMusicActivity.this, getString(R.string.watch_music_del_success));
                } else {
                    if (callBack != null) {
                        callBack.onLeFailure(0, "fail");
                    }
                    FToast.showWarn(WatchMusicActivity.this, getString(R.string.watch_music_del_fail));
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                if (callBack != null) {
                    callBack.onLeFailure(code, msg);
                }
                FToast.showWarn(WatchMusicActivity.this, getString(R.string.watch_music_del_fail));
            }
        });
    }


    @Override
    public void onLeResponse(LeResponse<byte[]> response) {
        musicListView.setRefreshing(false);
        dismissLoading();
        // A failure status comes as a single byte; a list is JSON text.
        if (response.getBody() == null || response.getBody().length < 2) {
            onLeFailure(0, "fail");
            return;
        }
        // The body is decoded with the platform default charset, which on Android is UTF-8.
        String data = new String(response.getBody());
        MusicFileBody musicFileBody = new Gson().fromJson(data, MusicFileBody.class);
        if (musicFileBody == null) {
            onLeFailure(0, "fail");
            return;
        }
        List<WMusic> mWaches = musicFileBody.getList();
        musicListView.getMusicAdapter().setList(mWaches);
    }

    @Override
    public void onLeProgress(long leng, long cur, long rate) {

    }

    @Override
    public void onLeFailure(int code, String msg) {
        musicListView.setRefreshing(false);
        dismissLoading();
        FToast.showWarn(WatchMusicActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }


    @Override
    public void onChanged(int num) {

    }

}

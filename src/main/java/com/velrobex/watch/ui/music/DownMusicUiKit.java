/*
 * A music-list fragment whose sync action checks the watch and the selection before opening
 * SendMusicActivity. onSyncToWatch rejects a busy or disconnected watch, an empty selection or
 * more than five songs with a toast. It then either shows a warning dialog or goes straight to
 * sending, depending on a saved flag. A result code of 565 from the send screen brings up a second
 * dialog, at most once per send.
 */
package com.velrobex.watch.ui.music;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.ui.DownListMusicUiKit;
import com.velrobex.watch.music.wigets.toast.MToast;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownMusicUiKit extends DownListMusicUiKit {

    /**
     * Set in onViewCreated, so setTips and isTips need the view to have been created first.
     */
    private SharedPreferences preferences;
    private MessageDialog musicDialog;
    private final String TIPS_NAME="tips";
    private final String TIPS_VALUE="Tvalue";
    /**
     * Guards showWrangDialog2: gotoSendView clears it, and the first 565 result sets it.
     */
    private AtomicBoolean isShowed=new AtomicBoolean(false);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferences = getActivity().getSharedPreferences(TIPS_NAME, Context.MODE_PRIVATE);
    }

    public void setTips(boolean data) {
        preferences.edit().putBoolean(TIPS_VALUE, data).commit();
    }

    public boolean isTips() {
        // Defaults to true, so the warning dialog keeps appearing until the user cancels it once.
        return preferences.getBoolean(TIPS_VALUE, true);
    }

    @Override
    protected void onSyncToWatch(View view, List<Music> list) {
        // The checks run in this order, so a busy watch is reported before a missing connection or
        // a bad selection. Five songs pass; six are refused.
        if(WearManager.wz().isExecute(WearCode.HISTORY)){
            MToast.show(getActivity(), getActivity().getString(R.string.send_sycn_ing_music));
            return;
        }
        if (!WearManager.wz().isConnected()) {
            MToast.show(getActivity(), getActivity().getString(R.string.send_sycn_music_dis));
            return;
        }
        if (list == null || list.size() == 0) {
            MToast.show(getActivity(), getActivity().getString(R.string.send_check_music_msg));
            return;
        }
        if(list.size()>5){
            MToast.show(getActivity(), getActivity().getString(R.string.send_max_f_music));
            return;
        }
        if(isTips()){
            showWrangDialog(list);
        }else {
            gotoSendView(list);
        }
    }

    private void gotoSendView(List<Music> list){
        isShowed.set(false);
        showDelectView(false);
        //同步音乐
        Intent intent = new Intent(getActivity(), SendMusicActivity.class);
        // The list is copied into an ArrayList so it can go in as a Serializable extra, which
        // SendMusicActivity reads back under the key musics.
        intent.putExtra("musics", new ArrayList<>(list));
        startActivityForResult(intent, 564);
    }
    private void showWrangDialog(List<Music> musics) {
        if (musicDialog != null) {
            musicDialog.dismiss();
            musicDialog = null;
        }
        musicDialog = new MessageDialog(getActivity());
        musicDialog.setTitleText(getString(R.string.send_unbond_title));
        musicDialog.setMessage(getString(R.string.send_unbond_msg));
        musicDialog.setCancelText(getString(R.string.send_btn_no));
        musicDialog.setConfirmText(getString(R.string.send_btn_what));
        // Confirm only opens the help screen and does not send anything.
        musicDialog.setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), OpenMobileActivity.class));

        });
        musicDialog.setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel stores the flag as false and then proceeds, so later syncs skip this
                // dialog.
                setTips(false);
                gotoSendView(musics);
            }
        });
        musicDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 565 is handled whatever the requestCode is.
        if(resultCode== 565){
                showWrangDialog2();
        }
    }

    private void showWrangDialog2() {
        if (musicDialog != null) {
            musicDialog.dismiss();
            musicDialog = null;
        }
        // A second 565 before the next gotoSendView shows a toast instead of the dialog.
        if(isShowed.get()){
            MToast.showWrong(getActivity(),getString(R.string.sync_fail_toast));
            return;
        }
        isShowed.set(true);
        musicDialog = new MessageDialog(getActivity());
        musicDialog.setTitle(getString(R.string.send_unbond_title));
        musicDialog.setMessage(getString(R.string.send_unbond_msg));
        musicDialog.setCancelText(getString(R.string.send_btn_no2));
        musicDialog.setConfirmText(getString(R.string.send_btn_what));
        musicDialog.setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), OpenMobileActivity.class));

        });
        musicDialog.setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        musicDialog.show();
    }
}

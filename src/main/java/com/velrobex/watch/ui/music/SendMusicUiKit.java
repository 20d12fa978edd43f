/*
 * Screen that sends the music list from its arguments to the watch, showing queue position,
 * percentage and track name while it runs. onViewCreated prepares the views and a
 * SendMusicPresener, then starts the upload through sendLoad, always over SPP. A connecting dialog
 * stays up until onConnect reports the link is up, and then the transfer animation replaces it.
 * The fragment is the presenter's listener: progress updates the texts, success shows a finish
 * dialog, and failure shows a toast and closes the activity. While a send runs, both the back key
 * and the toolbar back button ask for confirmation before cancelling.
 */
package com.velrobex.watch.ui.music;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.alvivik.wear.spp.api.BluetoothStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendMusicUiKit extends BasicMusicFragment implements SendMusicPresener.OnSendMusicListener {


    private static final String ARG_PARAM1 = "param1";

    /**
     * List from the arguments. Only a copy goes to the presenter, which empties the list it is
     * given, so musics.size() stays the total shown in the queue text.
     */
    private ArrayList<Music> musics;

    protected ToolBarView toolbar;

    protected ImageView gifImageView;

    protected TextView qeueText;

    protected TextView positionText;

    protected TextView musicNameTv;

    private SendMusicPresener musicPresener;

    protected View loadingLayout;

    /**
     * Back confirmation dialog; showBackDialog dismisses and replaces it so two never stack.
     */
    private MessageDialog dialog;

    /**
     * Loaded once in onViewCreated for the back dialog's title and message.
     */
    private String sendTitle;

    private String sendText;

    /**
     * Connecting dialog shown while the SPP link is set up; it is dismissed on connect or on
     * failure.
     */
    private LoadingView loadingView;


    /**
     * data must be an ArrayList of Music. onCreate casts it, and onViewCreated reads its size
     * without a null check.
     */
    public static SendMusicUiKit newInstance(Serializable data) {
        SendMusicUiKit fragment = new SendMusicUiKit();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            musics = (ArrayList<Music>) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_send_music;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        gifImageView = (ImageView) view.findViewById(R.id.sending_gif);

        qeueText = (TextView) view.findViewById(R.id.music_list_text);
        positionText = (TextView) view.findViewById(R.id.progress_text);
        musicNameTv = (TextView) view.findViewById(R.id.musicname_text);

        loadingLayout = view.findViewById(R.id.laoding_layout);

        loadingLayout.setVisibility(View.GONE);

        toolbar.setTitleText(getString(R.string.send_music_title));
        toolbar.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_back);
        toolbar.setLeftText(getString(com.velrobex.watch.common.R.string.page_text_back));

        // musicPresener is assigned further down, but this lambda reads it only on click, after
        // onViewCreated has finished.
        toolbar.setOnLeftClickListener(v -> {

            if (musicPresener.setIsSending()) {

                showBackDialog();


            } else {


                getActivity().finish();


            }


        });


        musicPresener = new SendMusicPresener();

        sendTitle = getString(R.string.send_file_msg_title);

        sendText = getString(R.string.send_file_thrust);

        // Starts at (0/N), where N is the number of tracks; onProgress replaces it.
        setQeueText(String.format("(%d/%d)", 0, musics.size()));

        setPositionText("0%");

        setMusicNameText("");

        // A copy, because the presenter removes each sent track from the list it receives.
        List<Music> newmusics = new ArrayList<>(musics);

        sendLoad(newmusics, true);

    }


    /**
     * Shows the transfer overlay and loads the animation through Glide; onSendSuccess later sets
     * the same resource directly on the view.
     */
    protected void showLoading() {

        loadingLayout.setVisibility(View.VISIBLE);

        Glide.with(getActivity()).load(com.velrobex.watch.music.R.mipmap.music_transfer).into(gifImageView);

    }


    protected void setQeueText(String qeueText) {

        this.qeueText.setText(qeueText);

    }

    protected void setPositionText(String positionText) {

        this.positionText.setText(positionText);

    }

    protected void setMusicNameText(String musicNameText) {

        this.musicNameTv.setText(musicNameText);
    }


    /**
     * Dismisses any earlier dialog first so only one shows at a time.
     */
    private void showLoadingView() {


        if (loadingView != null) {

            loadingView.dismiss();

            loadingView = null;

        }


        loadingView = new LoadingView(getActivity());

        loadingView.setMessages(getString(R.string.send_spp_conneting));

        loadingView.show();

    }


    private void dismissloading() {

        if (loadingView != null) {

            loadingView.dismiss();

            loadingView = null;
        }


    }


    private void sendLoad(final List<Music> musics, boolean isSpp) {

        // With no link the screen closes without calling the presenter, so no listener callback
        // fires.
        if (!WearManager.wz().isConnected()) {

            getActivity().finish();

            return;
        }

        // Must come before postMusic so that total holds the full list and currMusics starts
        // empty.
        musicPresener.setMusicList(musics);

        // Over SPP the connecting dialog waits for onConnect; otherwise the transfer overlay
        // appears at once.
        if (!isSpp) {

            loadingLayout.setVisibility(View.VISIBLE);
            showLoading();

        } else {

            showLoadingView();

        }

        // Start time for the elapsed time logged in onSendSuccess.
        lastTime = System.currentTimeMillis();

        Log.e("send开始Load: ", "开始====" + lastTime);
        musicPresener.postMusic(musics, isSpp, this);
    }

    @Override
    public boolean onBackPressed() {


        // Consumes the back key while sending, so the user has to confirm through the dialog.
        if (musicPresener.setIsSending()) {

            showBackDialog();

            return true;

        }

        return super.onBackPressed();

    }


    private void showBackDialog() {

        if (dialog != null) {

            dialog.dismiss();

            dialog = null;

        }

        dialog = new MessageDialog(getActivity());

        dialog.setTitleText(sendTitle);

        dialog.setMessage(sendText);

        dialog.setCancelText(getString(com.velrobex.watch.common.R.string.page_text_back));

        // The cancel button stops the device transfer and the local call, then closes the screen.
        // The confirm button below only dismisses the dialog, leaving the upload running.
        dialog.setOnCancelListener((di, i) -> {


            di.dismiss();

            musicPresener.onCancel();

            getActivity().finish();


        });

        dialog.setConfirmText(getString(R.string.dialog_confirm_mustext));

        dialog.setOnConfirmListener((di, i) -> {

            di.dismiss();


        });

        dialog.show();

    }


    /**
     * The dialog can be closed only through its single confirm button, which finishes the
     * activity.
     */
    private void showSendFinish() {

        MessageDialog dialog = new MessageDialog(getActivity());

        dialog.setTitleText(getString(R.string.send_finish_title));

        dialog.setMessage(getString(R.string.send_finish_msg));

        dialog.setOnBackOutside(false);

        dialog.setMode(MessageDialog.SINGLE);

        dialog.setCanceledOnTouchOutside(false);

        dialog.setConfirmText(getString(com.velrobex.watch.widgets.R.string.dialog_text_confirm));

        dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();

                getActivity().finish();

            }
        });

        dialog.show();


    }


    @Override
    public void onConnect(int state) {

        // Callbacks can arrive after the fragment is detached, when view and resource access would
        // fail, so each listener method checks isAdded first.
        if (!isAdded()) {

            return;
        }

        // Only the connected state changes the UI; any other state leaves the connecting dialog
        // up.
        if (state == BluetoothStatus.CONNECTED.getStatus()) {

            dismissloading();
            loadingLayout.setVisibility(View.VISIBLE);
            showLoading();
        }

    }


    long lastTime = 0;

    @Override
    public void onSendSuccess(List<Music> musics) {


        long cutim = System.currentTimeMillis();

        long time = cutim - lastTime;

        Log.e("send结束Load: ", "结束cutim====" + cutim);

        Log.e("send结束Load: ", "结束====" + time);


        // The timing above is logged even when the fragment is already gone.
        if (!isAdded()) {

            return;
        }


        gifImageView.setImageResource(com.velrobex.watch.music.R.mipmap.music_transfer);

        showSendFinish();
    }

    @Override
    public void onProgress(List<Music> currMusics, Music currMusic, long total, long progress, long index) {

        if (!isAdded()) {

            return;
        }

        // Example: progress 512 of total 2048 gives 51200 / 2048 = 25, shown as 25%.
        int position = (int) ((progress * 100f) / total);

        setPositionText(position + "%");

        setMusicNameText(currMusic.getName());

        // currMusics counts the tracks started, including this one, so the third of five tracks
        // reads (3/5).
        setQeueText(String.format("(%d/%d)", currMusics.size(), musics.size()));


    }


    @Override
    public void onSendFail(int code, String des) {

        Log.e("发送音乐失败: ", "=====" + des);


        // Also skips when the activity is already finishing, such as after the back dialog's
        // cancel has called finish().
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }

        dismissloading();

        loadingLayout.setVisibility(View.GONE);


        // Every failure, including the checks the presenter runs before sending, ends the screen
        // after this toast.
        FToast.showWrong(getActivity(), getString(R.string.sync_fail_toast));

        getActivity().finish();


    }


}

/*
 * Lists local music files in a pull-to-refresh list and sends a chosen file to the connected
 * watch, either over SPP or over the default link, while showing transfer progress. A refresh
 * first checks the storage permission and then runs a SyncRunnable on a new thread, and onResume
 * starts such a refresh 100 ms after each resume. sendFile fills an MTMP3Inf and passes this
 * fragment to MTManager as the request callback, so onConnect, onProgress, onBleSuccess, onBleFail
 * and onConnectFail drive the progress panel from then on. The panel's visibility is the shared
 * state that decides whether back opens a cancel dialog and whether failures are reported.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.spp.api.BluetoothStatus;
import com.velrobex.watchapp.ui.LocalFileActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.view.LocalFileFragment;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.adapter.FileListAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import app.watch.core.ui.dialog.LoadingDialog;
import app.watch.core.ui.dialog.MessageDialog;
import app.watch.core.ui.pager.CancelClickListener;
import app.watch.core.ui.pager.FileChangeListener;
import app.watch.core.ui.pager.FileItemClickListener;
import app.watch.core.ui.pager.SyncRunnable;
import app.watch.core.ui.pager.TaskDialogListener;

import java.io.File;
import java.util.List;

/**
 * Implements the SPP request callback so the fragment itself can be handed to sendSPPMP3 and
 * sendMP3, and implements the touch listener so its root view consumes touches.
 */
public class LocalMusicFragment extends LocalFileFragment implements OnSPPMTRequestCallBack, View.OnTouchListener {
    public static final int UNUSED_CODE = 0;
    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R.id.mp3progress_layout)
    public LinearLayout progressLayout;
    @BindView(R.id.mp3_progress)
    public ProgressBar mProgreesBar;
    @BindView(R.id.mp3_notic_prog)
    public MediumBoldTextView mProgresTv;
    @BindView(R.id.mp3_name_tv)
    public MediumBoldTextView mp3NameTv;
    @BindView(R.id.mp3_cancelbtn)
    public MediumBoldTextView cancelBtn;
    @BindView(R.id.swip_layout)
    public SwipeRefreshLayout mSwipLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mListView;

    public FileListAdapter adapter;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first SPP send creates it, which is why the callbacks null-check it
     * before dismissing; each SPP send replaces it with a new dialog.
     */
    public LoadingDialog progressDialog;
    /**
     * Loaded in initView and filled by updateProgress, so updateProgress must not run before
     * initView.
     */
    public String syncingFormat;
    public String extra;
    /**
     * Shared by showCancelDialog, showTaskProgressIfBusy and the file-too-large case in onBleFail;
     * each of them sets message, cancelable and both buttons before build, because values left by
     * the previous dialog stay in the builder.
     */
    public MessageDialog.Builder dialogBuilder;

    public boolean sendingFlag = false;

    /**
     * Serves both the user's pull and the programmatic refreshes from onResume and the permission
     * grant path. Without storage permission the spinner is turned off here, since no sync is
     * started that could end it.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (checkPermissions(getString(R.string.down_load_permisson),
                    permissionRetryListener, null, PermissionGroup.STORAGE)) {
                new Thread(new SyncRunnable(LocalMusicFragment.this)).start();
            } else {
                mSwipLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Passed to checkPermissions as the retry action: it closes the prompt and asks for the
     * storage group again.
     */
    public DialogInterface.OnClickListener permissionRetryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            requestPermissions(new PermissionCallback() {

                @Override
                public void onDenied(List<String> deniedList, boolean alwaysDenied) {
                    // Only a permanent denial leads to the settings dialog; a plain denial just
                    // leaves the list unrefreshed.
                    if (alwaysDenied) {
                        String permission = getString(R.string.store_permisson);
                        String content = getString(R.string.permission_req_setting);
                        // The permission name fills both placeholders of permission_req_setting.
                        showPermissionDialog(String.format(content, permission, permission), null, null);
                    }
                }

                @Override
                public void onGranted(List<String> grantedList, boolean isAll) {
                    // A partial grant is handled like a permanent denial, because the refresh
                    // needs the whole storage group.
                    if (!isAll) {
                        String permission = getString(R.string.store_permisson);
                        String content = getString(R.string.permission_req_setting);
                        showPermissionDialog(String.format(content, permission, permission), null, null);
                    } else {
                        // setRefreshing does not call onRefresh, so the spinner is shown and the
                        // listener is invoked by hand.
                        mSwipLayout.setRefreshing(true);
                        refreshListener.onRefresh();
                    }
                }
            }, PermissionGroup.STORAGE);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_local_music;
    }

    @Override
    public void initView(View v, Bundle bundle) {

        toolbar.setTitleText(R.string.file_localitem_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        dialogBuilder = new MessageDialog.Builder(getContext());
        syncingFormat = getString(R.string.sync_file_ing);

        adapter = new FileListAdapter();


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Both decoration gaps come from the dp12 dimension, converted to pixels and truncated to
        // int.
        int top = (int) getResources().getDimension(R.dimen.dp12);
        int bottom = (int) getResources().getDimension(R.dimen.dp12);
        mListView.addItemDecoration(new SpaceItemDecoration(top, bottom));
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(adapter);
        mSwipLayout.setOnRefreshListener(refreshListener);
        // The cancel button, adapter changes and item clicks are each handled by a helper listener
        // that holds this fragment.
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        adapter.setOnChangeListener(new FileChangeListener(this));
        adapter.setOnItemClickListener(new FileItemClickListener(this));
    }

    /**
     * Back is consumed while the progress panel is visible and routed to the cancel dialog; if the
     * watch then reports no task, no dialog appears but back is still consumed. Returning false
     * lets the host handle back as usual.
     */
    @Override
    public boolean onBackPressed2() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            showCancelDialog();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LocalFileActivity activity = (LocalFileActivity) context;
    }

    /**
     * Asks for confirmation before cancelling the watch's current transfer; confirming hides and
     * zeroes the panel, then calls cancelSendTask.
     */
    public final void showCancelDialog() {
        // -1: no transfer task is running
        if (MTManager.watch().getTaskType() == -1) {
            return;
        }

        // Every builder field is set again because the builder is shared with other dialogs.
        dialogBuilder.cancelable = true;
        String format = getString(R.string.sending_file);
        String[] typeArr = getResources().getStringArray(R.array.file_types);
        // The task type is a one-based index into file_types, so task type 2 picks typeArr[1].
        String msg = String.format(format, typeArr[MTManager.watch().getTaskType() - 1]);
        dialogBuilder.message = msg;
        dialogBuilder.negativeText = getString(R.string.dialog_text_cancel);
        dialogBuilder.negativeListener = null;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressLayout.setVisibility(View.GONE);
                updateProgress(0, 0);
                dialogInterface.dismiss();
                MTManager.watch().cancelSendTask();
            }
        };
        dialogBuilder.positiveText = getString(R.string.dialog_text_confirm);
        dialogBuilder.positiveListener = listener;
        dialogBuilder.build(true).show();
    }

    /**
     * Sets the bar to p, a percentage from onProgress, and builds the text from p and speed, which
     * Formatter renders as a byte size; p 42 gives "42% <size>/s" placed into syncingFormat.
     */
    public final void updateProgress(int p, long speed) {
        mProgreesBar.setProgress(p);
        String unit = "/s";
        String size = Formatter.formatFileSize(getActivity(), speed);
        String prog = p + "%" + " " + size + unit;
        prog = String.format(syncingFormat, prog);
        mProgresTv.setText(prog);
    }

    /**
     * If the watch reports a running task, shows the same busy message as showCancelDialog with
     * TaskDialogListener on confirm and returns true; with no task (-1) it shows nothing and
     * returns false.
     */
    public static boolean showTaskProgressIfBusy(LocalMusicFragment fragment) {
        if (MTManager.watch().getTaskType() != -1) {
            String format = fragment.getString(R.string.sending_file);
            String[] typeArr = fragment.getResources().getStringArray(R.array.file_types);
            String msg = String.format(format, typeArr[MTManager.watch().getTaskType() - 1]);

            fragment.dialogBuilder.message = msg;
            fragment.dialogBuilder.cancelable = true;
            fragment.dialogBuilder.negativeText = fragment.getResources().getString(R.string.dialog_text_cancel);
            fragment.dialogBuilder.negativeListener = null;
            DialogInterface.OnClickListener listener = new TaskDialogListener(fragment);
            fragment.dialogBuilder.positiveText = fragment.getResources().getString(R.string.dialog_text_confirm);
            fragment.dialogBuilder.positiveListener = listener;
            fragment.dialogBuilder.build(true).show();

            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送文件到手表
     */
    public static void sendFile(LocalMusicFragment fragment, File file, boolean isSPP) {

        // The name and a zeroed progress are set before the transfer starts, so the panel does not
        // show the previous file's figures.
        fragment.mp3NameTv.setText(file.getName());
        fragment.updateProgress(0,0);

        MTMP3Inf inf = new MTMP3Inf();
        inf.setType(2);
        inf.setName(file.getName());
        inf.setSize(file.length());
        inf.setFilePath(file.getPath());

        // SPP first needs a connection, so only a connecting dialog is shown here, and onConnect
        // reveals the progress panel once the link reports CONNECTED; the other path shows the
        // panel at once.
        if (isSPP) {
            fragment.progressDialog = new LoadingDialog(fragment.getActivity());
            fragment.progressDialog.message = fragment.getString(R.string.spp_connecting);
            fragment.progressDialog.show();
            MTManager.watch().sendSPPMP3(inf,fragment);
        } else {
            fragment.progressLayout.setVisibility(View.VISIBLE);
            MTManager.watch().sendMP3(inf,fragment);
        }

    }


    /**
     * Each callback checks isAdded first because it may arrive after the fragment is detached,
     * when getString and view access would fail.
     */
    @Override
    public void onConnect(int i) {
        if (!isAdded()) {
            return;
        }

        // Other connection states are ignored; only CONNECTED swaps the connecting dialog for the
        // progress panel.
        if (BluetoothStatus.CONNECTED.getStatus() == i) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnectFail(int i, String s) {
        if (!isAdded()) {
            return;
        }

        // Clears whichever indicator is up, so a failed connect leaves neither the spinner nor an
        // empty panel behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }

        String msg = getString(R.string.spp_connect_fail);
        ToastUtils.showError(msg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // onTouch returns true, so every touch that reaches the root view is consumed there
            // and goes no further.
            view.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is posted 100 ms later on the swipe layout's queue instead of running inside
        // onResume, and it reloads the list on every resume.
        mSwipLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        }, 100);
    }

    @Override
    public void onBleFail(int code, Throwable ex) {
        if (!isAdded()) {
            return;
        }

        // Failures are reported only while a transfer is shown (its progress, or the SPP connecting
        // spinner, which a failure before the link closes), so one that arrives after the user
        // cancelled is ignored.
        boolean connecting = progressDialog != null && progressDialog.isShowing();
        if (connecting) {
            progressDialog.dismiss();
        }
        if (progressLayout.getVisibility() == View.VISIBLE || connecting) {
            progressLayout.setVisibility(View.GONE);

            // 6: sending cancelled, 11: file too large
            switch (code) {
                case MTCode.WRITE_CANCEL:
                    String msg = getString(R.string.cancel_send_file);
                    ToastUtils.showError(msg);
                    break;
                case 11:
                    // Built as a one-button dialog: negativeText is cleared so that no cancel
                    // button carries over from an earlier use of the builder.
                    dialogBuilder.message = getString(R.string.file_too_large);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.negativeText = null;
                    dialogBuilder.negativeListener = null;
                    String positiveText = getString(R.string.dialog_know);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    dialogBuilder.positiveText = positiveText;
                    dialogBuilder.positiveListener = listener;
                    dialogBuilder.build(true).show();
                    break;
                // Any other code gets a generic failure toast.
                default:
                    String failMsg = getString(R.string.syn_fail);
                    ToastUtils.showError(failMsg);
                    break;
            }
        }
    }

    @Override
    public void onBleSuccess(MTResult result) {
        if (!isAdded()) {
            return;
        }

        // The panel is hidden on every completion, but the success toast appears only when the
        // result reports success; an unsuccessful result shows nothing.
        progressLayout.setVisibility(View.GONE);
        if (result.isSuccessful()) {
            String msg = getString(R.string.syn_success);
            ToastUtils.showSuccess(msg);
        }
    }

    @Override
    public void onProgress(long total, long current, long speed) {
        if (!isAdded()) {
            return;
        }

        // The division is done in float so that current/total is not truncated to 0 by integer
        // division; 1500 of 6000 gives 0.25 and a prog of 25. A total and current of 0 give NaN,
        // which the int cast turns into 0.
        float percent = current / (float) total;
        int prog = (int) (100 * percent);
        updateProgress(prog, speed);
    }
}

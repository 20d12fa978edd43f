package app.watch.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A list of choices; a tap hands the chosen index to the listener and closes the list.
 */
public class OtaChoiceDialog {

    private final Context context;
    private String[] items = new String[0];
    private DialogInterface.OnClickListener listener;

    public OtaChoiceDialog(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        }).show();
    }
}

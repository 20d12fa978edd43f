package app.watch.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * A titled list of options; a tap hands the chosen index to the listener and closes the list.
 */
public class OptionDialog {

    private final Context context;

    public OptionDialog(Context context) {
        this.context = context;
    }

    public void show(String title, List<String> options, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(options.toArray(new String[0]), (dialog, which) -> {
            dialog.dismiss();
            listener.onClick(dialog, which);
        }).show();
    }
}

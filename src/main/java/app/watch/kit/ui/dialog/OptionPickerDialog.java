package app.watch.kit.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled single-choice list with cancel and confirm; confirm hands the chosen item to the
 * confirm listener, which closes the dialog itself.
 */
public class OptionPickerDialog {

    public interface OnConfirmListener {
        void onConfirm(DialogInterface dialog, Object item);
    }

    public static class Builder {
        public final Context context;
        public String title;
        public List<String> items = new ArrayList<>();
        public String selectedItem;
        public String cancelText;
        public DialogInterface.OnClickListener cancelListener;
        public String confirmText;
        public OnConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private final Builder builder;
    private int checked;

    public OptionPickerDialog(Builder builder) {
        this.builder = builder;
        checked = Math.max(0, builder.items.indexOf(builder.selectedItem));
    }

    public void show() {
        String[] items = builder.items.toArray(new String[0]);
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setSingleChoiceItems(items, checked, (dialog, which) -> checked = which)
                .setNegativeButton(builder.cancelText, builder.cancelListener)
                .setPositiveButton(builder.confirmText, (dialog, which) -> {
                    if (builder.confirmListener != null) {
                        builder.confirmListener.onConfirm(dialog, items[checked]);
                    } else {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

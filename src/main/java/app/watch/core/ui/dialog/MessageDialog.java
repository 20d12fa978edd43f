package app.watch.core.ui.dialog;

import android.content.Context;

/**
 * The same dialog as AlertDialogBuilder, reached through messageDialog.
 */
public class MessageDialog {

    private final AlertDialogBuilder.Shower shower;

    MessageDialog(AlertDialogBuilder.Shower shower) {
        this.shower = shower;
    }

    public void show() {
        shower.show();
    }

    public void showDialog() {
        shower.show();
    }

    public void dismiss() {
        shower.dismiss();
    }

    public static class Builder extends AlertDialogBuilder.Builder {
        public final AlertDialogBuilder.Shower messageDialog;

        public Builder(Context context) {
            super(context);
            messageDialog = dialog;
        }

        /** The dialog of this builder; every caller passes true, and the fields are read when it is shown. */
        public MessageDialog build(boolean fromFields) {
            return new MessageDialog(dialog);
        }
    }
}

package app.watch.core.ui.dialog;

import android.content.Context;

/**
 * The same dialog as AlertDialogBuilder, reached through messageDialog.
 */
public class MessageDialog {

    public static class Builder extends AlertDialogBuilder.Builder {
        public final AlertDialogBuilder.Shower messageDialog;

        public Builder(Context context) {
            super(context);
            messageDialog = dialog;
        }
    }
}

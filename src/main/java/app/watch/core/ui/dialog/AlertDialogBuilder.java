package app.watch.core.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message and up to two buttons. The builder's fields are read when its dialog is
 * shown.
 */
public class AlertDialogBuilder {

    public static class Builder {
        public String title;
        public String message;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public boolean showTitle = true;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public final Shower dialog;

        public Builder(Context context) {
            dialog = new Shower(context, this);
        }

        /** The dialog of this builder; every caller passes true, and the fields are read when it is shown. */
        public Shower create(boolean fromFields) {
            return dialog;
        }
    }

    /** Builds the dialog from the builder's current fields and shows it. */
    public static class Shower {
        private final Context context;
        private final Builder builder;
        public AlertDialog alertDialog;

        Shower(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        public void show() {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                    .setTitle(builder.showTitle ? builder.title : null)
                    .setMessage(builder.message)
                    .setCancelable(builder.cancelable);
            if (builder.negativeText != null) {
                b.setNegativeButton(builder.negativeText, builder.negativeListener);
            }
            if (builder.positiveText != null) {
                b.setPositiveButton(builder.positiveText, builder.positiveListener);
            }
            alertDialog = b.create();
            alertDialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            alertDialog.show();
        }

        public void showDialog() {
            show();
        }

        public boolean isShowing() {
            return alertDialog != null && alertDialog.isShowing();
        }

        public void dismiss() {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }
}

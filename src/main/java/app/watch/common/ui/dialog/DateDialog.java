package app.watch.common.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker opened at the builder's date; the listener receives the date picked.
 */
public class DateDialog {

    public static class Builder {
        public final Context context;
        public int year = 1990;
        public int month = 1;
        public int day = 1;
        public DatePickerDialog.OnDateSetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shows the picker; month is 1-based here, as the listener's month is 0-based. */
        public void show() {
            new DatePickerDialog(context, listener, year, month - 1, day).show();
        }
    }
}

package app.core.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velrobex.watchapp.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The repeat days of an alarm: codes 1 to 7 (Monday to Sunday, the entries of alarm_repeat_arr
 * after "once"), the checked ones preset from checkedList; confirm hands the checked codes to
 * repeatCallback.
 */
public class RepeatDialog {

    public interface RepeatCallback<T> {
        void onConfirm(DialogInterface dialog, List<T> checkedList);
    }

    public List<Integer> checkedList = new ArrayList<>();
    public String noticeText;
    public String leftText;
    public DialogInterface.OnClickListener leftClickListener;
    public String rightText;
    public RepeatCallback<Integer> repeatCallback;

    private final Context context;

    public RepeatDialog(Context context) {
        this.context = context;
    }

    public void show() {
        String[] names = context.getResources().getStringArray(R.array.alarm_repeat_arr);
        String[] days = new String[names.length - 1];
        boolean[] checked = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            days[i] = names[i + 1];
            checked[i] = checkedList.contains(i + 1);
        }
        new AlertDialog.Builder(context)
                .setTitle(noticeText)
                .setMultiChoiceItems(days, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(leftText, leftClickListener)
                .setPositiveButton(rightText, (dialog, which) -> {
                    List<Integer> codes = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            codes.add(i + 1);
                        }
                    }
                    checkedList = codes;
                    if (repeatCallback != null) {
                        repeatCallback.onConfirm(dialog, codes);
                    } else {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

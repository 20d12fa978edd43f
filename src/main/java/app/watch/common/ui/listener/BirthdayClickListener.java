package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.data.user.model.Birthday;
import com.velrobex.watchapp.ui.pager.UserFragment;

import java.util.Calendar;

/**
 * The profile's birthday row: picks the date, shown in the date_str form, and keeps the age.
 */
public class BirthdayClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public BirthdayClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dateDialogBuilder.listener = (picker, year, month, day) -> {
            String text = String.format(fragment.dateFormat, year, month + 1, day);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - year;
            if (now.get(Calendar.MONTH) < month || now.get(Calendar.MONTH) == month && now.get(Calendar.DAY_OF_MONTH) < day) {
                age--;
            }
            fragment.userInfo.setBirthday(new Birthday(text, age));
            fragment.mBirthdayItem.setRightText(text);
        };
        fragment.dateDialogBuilder.show();
    }
}

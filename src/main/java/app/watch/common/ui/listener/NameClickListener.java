package app.watch.common.ui.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.UserFragment;

/**
 * The profile's name row: asks for the nick name and shows it.
 */
public class NameClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public NameClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EditText input = new EditText(fragment.getContext());
        input.setText(fragment.userInfo.getNickName());
        new AlertDialog.Builder(fragment.getContext())
                .setTitle(fragment.mNameItem.getLeftText())
                .setView(input)
                .setNegativeButton(R.string.dialog_text_cancel, null)
                .setPositiveButton(R.string.dialog_text_confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    fragment.userInfo.setNickName(name);
                    fragment.mNameItem.setRightText(name);
                })
                .show();
    }
}

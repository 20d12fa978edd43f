package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.UserFragment;

import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.weather.WeatherManager;

/**
 * The profile's save button: keeps the edited profile (with a newly cropped head image) and sends it with the goals to the watch.
 */
public class SaveClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public SaveClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object headPath = fragment.mHeadIcon.getTag();
        if (headPath != null) {
            fragment.userInfo.setImgurl(headPath.toString());
        }
        UserProvider provider = UserProvider.getInstance();
        provider.setUserInfo(fragment.userInfo).commitUserInfo();
        WeatherManager.syncGoalInfo(fragment.getContext(), fragment.userInfo, provider.getGoalInfo());
        ToastUtils.showSuccess(fragment.getString(R.string.syn_success));
    }
}

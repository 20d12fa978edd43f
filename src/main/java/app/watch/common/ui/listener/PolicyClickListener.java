package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AboutFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;

/**
 * The about page's row of the privacy policy: opens the vendor's page, titled as the row.
 */
public class PolicyClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public PolicyClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webItem.setTitle(String.valueOf(((OptionItemView) v).getLeftText()));
        fragment.webItem.setUrl("http://www.company.example/html/privacy_policy.html?customerno=CUSTOMER_NO");
        AboutFragment.openWebPage(fragment, fragment.webItem);
    }
}

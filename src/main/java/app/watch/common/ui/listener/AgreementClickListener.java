package app.watch.common.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.AboutFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;

/**
 * The about page's row of the user agreement: opens the vendor's page, titled as the row.
 */
public class AgreementClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public AgreementClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.webItem.setTitle(String.valueOf(((OptionItemView) v).getLeftText()));
        fragment.webItem.setUrl("http://www.company.example/html/user_service.html?customerno=CUSTOMER_NO");
        AboutFragment.openWebPage(fragment, fragment.webItem);
    }
}

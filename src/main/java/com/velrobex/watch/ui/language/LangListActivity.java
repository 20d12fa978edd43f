/*
 * Language settings screen: the list preselects the current app language, row taps only move the
 * check mark, and the right toolbar button applies the choice. Applying changes the app locale,
 * passes the matching watch language to SystemWatchSet.setLangValue, then restarts HomeActivity in
 * a cleared task.
 */
package com.velrobex.watch.ui.language;

import android.content.Intent;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.language.LocalLang;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.smart.ui.setting.SystemWatchSet;
import com.velrobex.watch.ui.HomeActivity;
import com.velrobex.watch.ui.R;

public class LangListActivity extends ToolBarActivity {


    private LangguageListView listView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_lang_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.langlistview);
        showTextIconBack();
        setTitleText(getString(R.string.lan_set_lable));
        setRightRText(getString(R.string.lang_save_text));
        setOnLeftClickListener(v -> {
            finish();
        });
        setOnRightClickListener(v -> {
            LocalLang selectlocal = listView.getSelectLocal();
            // No row is checked when the saved language is not in the list; that saves nothing.
            boolean equals = selectlocal == null || LocalLanguage.getInstance().equalsLocal(selectlocal);
            // Picking the language already in use closes the screen without touching the locale or
            // the watch setting.
            if (equals) {
                finish();
                return;
            }
            LocalLanguage.changeLanguage(selectlocal);
            SystemWatchSet.setLangValue(LocalLanguage.getWatchLang(selectlocal.getLocal()), null);

            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // HomeActivity becomes the new root and no screen built under the old language stays
            // on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.home_in_anim, R.anim.home_out_anim);

            finish();
        });
        // Data must be set before the check, because setCheckItemLocal looks the language up in
        // the adapter's list; on an empty list it would find nothing.
        listView.setDataList(LocalLanguage.getAppLocales(this));
        listView.setCheckItemLocal(LocalLanguage.getInstance().getCurrentLocalLang());

        listView.setOnItemClickListener((adapter, v, p) -> {
            LocalLang item = (LocalLang) adapter.getItem(p);
            listView.setCheckItemLocal(item);
        });
    }


}

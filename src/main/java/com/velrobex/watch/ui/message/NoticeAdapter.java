/*
 * Binds notification rows in two layouts: app version notices with a date, description and update
 * button, and feedback notices with question type, reply and handling state. The constructor
 * registers both item layouts and the update button as a clickable child. It also caches the
 * localized strings, date format and installed version name that convert uses for every row.
 * Implementing LoadMoreModule lets the paging fragment drive load-more through getLoadMoreModule.
 */
package com.velrobex.watch.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.common.util.VersionUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.message.model.NoticItemModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticeAdapter extends BaseMultiItemQuickAdapter<NoticItemModel, BaseViewHolder> implements LoadMoreModule {

    private SimpleDateFormat dateFormat;
    private String[] qtypes;
    private String subminState;
    private String handedState;
    private String versionUp;
    private String upVersionstr;
    private String unUpVersionstr;
    private String appv;

    public NoticeAdapter(Context context) {
        addItemType(NoticItemModel.SYS_ITEM, R.layout.sys_notification_view);
        addItemType(NoticItemModel.OTHER_ITEM, R.layout.notification_item_view);
        addChildClickViewIds(R.id.notify_up);
        String datstr = context.getString(R.string.date_yyyyMMddHHmm);
        // The date pattern comes from a string resource and is applied with the device locale.
        dateFormat = new SimpleDateFormat(datstr, context.getResources().getConfiguration().locale);
        qtypes = context.getResources().getStringArray(R.array.qustion_types);
        subminState = context.getString(R.string.feed_submint_text);
        handedState = context.getString(R.string.feed_handed_text);
        versionUp = context.getString(R.string.mesage_notic_version);
        upVersionstr = context.getString(R.string.mesage_notic_up);
        unUpVersionstr = context.getString(R.string.mesage_notic_unup);
        // Installed app version name, compared against each notice's version to decide whether the
        // update button is enabled.
        appv = SystemUtil.getVersionName(context);
    }

    /**
     * Maps a 1-based question type to the qustion_types array: 1 gives the first entry, while 0,
     * negatives or values past the array length give "--".
     */
    private String getTypeStr(int t) {
        int index = t - 1;
        if (index >= 0 && index < qtypes.length) {
            return qtypes[index];
        } else {
            return "--";
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticItemModel itemModel) {

        if (holder.getItemViewType() == NoticItemModel.SYS_ITEM) {
            TextView o_date_text = (TextView) holder.findView(R.id.date_text);
            TextView version_text = (TextView) holder.findView(R.id.version_text);
            TextView notify_des = (TextView) holder.findView(R.id.notify_des);
            TextView notify_up = (TextView) holder.findView(R.id.notify_up);
            // A system row is filled only when its notify type is 1; otherwise its views are left
            // untouched.
            if (itemModel.getNotifytype() == 1) {
                String dstr = "";
                if (!TextUtils.isEmpty(itemModel.getNotifydate())) {
                    // The notify date is a string of epoch seconds, multiplied by 1000 for Date;
                    // an empty string leaves the date blank.
                    long t = Long.parseLong(itemModel.getNotifydate());
                    dstr = dateFormat.format(new Date(t * 1000));
                }
                o_date_text.setText(dstr);
                String appName = itemModel.getAppVersion().getVersion();
                // versionUp is a format string taking the version name; a missing name blanks the
                // line instead.
                String versionstr = String.format(versionUp, TextUtils.isEmpty(appName) ? "" : appName);
                version_text.setText(TextUtils.isEmpty(appName) ? "" : versionstr);
                notify_des.setText(itemModel.getAppVersion().getDupdatecontent());
                // The button is enabled and labelled by the result of comparing the notice's
                // version with the installed one.
                boolean isU = VersionUtil.compareToVersion(itemModel.getAppVersion().getVersion(), appv);
                notify_up.setEnabled(isU);
                notify_up.setText(isU ? upVersionstr : unUpVersionstr);
            }
        }
        if (holder.getItemViewType() == NoticItemModel.OTHER_ITEM) {
            TextView o_date_text = (TextView) holder.findView(R.id.o_date_text);
            TextView o_sub_text = (TextView) holder.findView(R.id.subTitle_v);
            TextView qu_type = (TextView) holder.findView(R.id.qu_type);
            TextView feed_qu_text = (TextView) holder.findView(R.id.feed_qu_text);
            TextView details_des = (TextView) holder.findView(R.id.details_des);
            if (itemModel.getNotifytype() == 2) {
                String dstr = "";
                if (!TextUtils.isEmpty(itemModel.getNotifydate())) {
                    long t = Long.parseLong(itemModel.getNotifydate());
                    dstr = dateFormat.format(new Date(t * 1000));
                }
                o_date_text.setText(dstr);
                qu_type.setText(getTypeStr(itemModel.getMsgModel().getBacktype()));
                feed_qu_text.setText(itemModel.getMsgModel().getFeedback());
                details_des.setText(itemModel.getMsgModel().getReply());
                // Status 1 shows the handled text, and any other status shows the submitted text.
                o_sub_text.setText(itemModel.getMsgModel().getStatus() == 1 ? handedState : subminState);
            }
        }
    }

    /**
     * Supplies the module behind getLoadMoreModule, bound to this adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}

/*
 * Shows the contact list under a toolbar with back, sync and add buttons, and draws itself inside
 * a rounded rectangle. Beside the ContactsModel items it hands to ContactsListView, it keeps its
 * own list of ContactsParams. setDatas replaces both lists and allows adding only below 20
 * contacts; removeItem and upPositionItem then change the kept list in place by id. From Android P
 * the canvas is clipped to the rounded path; before P the content is drawn into a layer and masked
 * with it.
 */
package com.velrobex.watch.smart.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.contacts.model.ContactsModel;
import com.velrobex.contacts.ui.ContactsListView;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.toolbar.ToolBarLayout;
import com.bralelio.net.model.contacts.ContactsParams;

import java.util.ArrayList;
import java.util.List;

public class ListContactsView extends LinearLayout {
    private ToolBarLayout toolBarLayout;
    private ImageView syncImgView;
    private ImageView addImgView;
    private ContactsListView listView;
    private View backView;
    /**
     * With 20 or more items, setDatas disables the add button.
     */
    private final int MAX_CONTACTS = 20;
    private int color1;
    private int color2;
    /**
     * Corner radii for genPath; only setTopRadius changes any of them, so the bottom corners stay
     * square.
     */
    float topLeftRadius = 0;
    float topRightRadius = 0;
    float bottomLeftRadius = 0;
    float bottomRightRadius = 0;

    private Path mPath;
    private Paint mPaint;
    private RectF mRectF;
    /**
     * Read only by draw and never changed here, so the background is always clipped.
     */
    private boolean isClipBackground = true;
    private List<ContactsParams> paramsDatas = new ArrayList<>();

    public ListContactsView(Context context) {
        super(context);
        initView(context);
    }

    public ListContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.list_contact_view, this);
        toolBarLayout = findViewById(R.id.toolbarlayout);
        backView = findViewById(R.id.left_backlayout);
        syncImgView = findViewById(R.id.sync_icon);
        addImgView = findViewById(R.id.add_icon);
        listView = findViewById(R.id.list_contact);
        color1 = Color.BLACK;
        color2 = Color.parseColor("#AAAAAA");
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectF = new RectF();
        // DST_IN keeps layer pixels only where this paint draws, so drawing the rounded path with
        // it cuts away the corners before P.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        syncImgView.setVisibility(GONE);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        listView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        listView.setRefreshing(refreshing);
    }

    /**
     * Returns the live internal list, not a copy, so changes made by the caller, removeItem or
     * upPositionItem all show up here.
     */
    public List<ContactsParams> getDatas() {
        return paramsDatas;
    }

    /**
     * Removes the first entry whose id matches the model's; an unknown id or a null model leaves
     * the list as it is. Only the kept params change, and listView keeps its items until setDatas
     * runs again.
     */
    public List<ContactsParams> removeItem(ContactsModel model) {
        if (model == null) {
            return getDatas();
        }
        List<ContactsParams> paramsList = getDatas();
        if (paramsList == null) {
            return new ArrayList<>();
        }
        int position = getItemPosition(model.getId());
        if (position != -1) {
            paramsList.remove(position);
        }
        return paramsList;
    }

    /**
     * Replaces the first entry with the same id, keeping its position; with no match the list is
     * returned unchanged, so this never adds a contact.
     */
    public List<ContactsParams> upPositionItem(ContactsParams params) {
        if (params == null) {
            return getDatas();
        }
        List<ContactsParams> paramsList = getDatas();
        if (paramsList == null) {
            return new ArrayList<>();
        }
        int position = getItemPosition(params.getId());
        if (position != -1) {
            paramsList.set(position, params);
        }
        return paramsList;
    }

    /**
     * Linear scan; with duplicate ids the lowest index wins, and it returns -1 when nothing
     * matches.
     */
    private int getItemPosition(long id) {
        List<ContactsParams> items = getDatas();
        if (items == null) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            ContactsParams params = items.get(i);
            if (params.getId() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listView.setOnItemClickListener(onItemClickListener);
    }

    public void setDatas(List<ContactsParams> paramsList) {
        // Copying first keeps this working when the caller passes the list from getDatas, which
        // clear() would otherwise empty before addAll.
        List<ContactsParams> copy = new ArrayList<>(paramsList);
        paramsDatas.clear();
        paramsDatas.addAll(copy);
        List<ContactsModel> items = new ArrayList<>();
        for (ContactsParams params : paramsList) {
            ContactsModel item = new ContactsModel();
            item.setPname(params.getPname());
            item.setAms(params.getAms());
            item.setPhones(params.getPhones());
            item.setPicindex(params.getPicindex());
            item.setSp(params.getSp());
            item.setId(params.getId());
            item.setUserid(params.getUserid());
            item.setCreatedate(params.getCreatedate());
            items.add(item);
        }
        listView.setDatas(items);
        // For example, 19 items enable add, while 20 disable it and grey the icon.
        setAddEnabled(items.size() < MAX_CONTACTS);
    }

    /**
     * 设置同步按钮是否显示
     */
    public void setShowSyncIcon(boolean show) {
        syncImgView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置添加按钮是否可点击
     */
    public void setAddEnabled(boolean enable) {
        addImgView.setEnabled(enable);
        addImgView.setColorFilter(enable ? color1 : color2);
    }

    public void setOnBackListener(OnClickListener onClickListener) {
        backView.setOnClickListener(onClickListener);
    }

    public void setOnSyncListener(OnClickListener onClickListener) {
        syncImgView.setOnClickListener(onClickListener);
    }

    public void setOnAddListener(OnClickListener onClickListener) {
        addImgView.setOnClickListener(onClickListener);
    }

    public void setTopRadius(float topRadius) {
        this.topLeftRadius = topRadius;
        this.topRightRadius = topRadius;
        // postInvalidate may be called from any thread; the redraw picks up the new radii through
        // genPath.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This rectangle bounds both the offscreen layer and the rounded path.
        mRectF.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // draw covers the background and dispatchDraw the children, so both get the same rounded
        // shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            draw28(canvas);
        } else {
            draw27(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDraw28(canvas);
        } else {
            dispatchDraw27(canvas);
        }
    }

    private void draw27(Canvas canvas) {
        if (isClipBackground) {
            // The content goes into an offscreen layer; the DST_IN path then erases everything
            // outside the shape before restore composites the layer back.
            canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(genPath(), mPaint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void draw28(Canvas canvas) {
        if (isClipBackground) {
            canvas.save();
            canvas.clipPath(genPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void dispatchDraw27(Canvas canvas) {
        // Same masking as draw27, but for the children, and applied whatever isClipBackground
        // holds.
        canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(genPath(), mPaint);
        canvas.restore();
    }


    private void dispatchDraw28(Canvas canvas) {
        canvas.save();
        canvas.clipPath(genPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }


    private Path genPath() {
        mPath.reset();
        // Eight values, an x and a y radius for each corner, in the order top-left, top-right,
        // bottom-right, bottom-left; the same Path object is reset and reused on every call.
        mPath.addRoundRect(mRectF, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        return mPath;
    }
}

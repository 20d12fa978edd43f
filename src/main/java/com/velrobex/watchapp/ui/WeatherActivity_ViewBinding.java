/*
 * Connects WeatherActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each required view by id and casts it to the field's type. unbind clears
 * the target and then sets every field to null. Each binder instance can be unbound once only.
 */
package com.velrobex.watchapp.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class WeatherActivity_ViewBinding implements Unbinder {
  public WeatherActivity target;

  public WeatherActivity_ViewBinding(WeatherActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, and the quoted field name identifies it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mSwiplayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'mSwiplayout'", SwipeRefreshLayout.class);
    target.mTempText = Utils.findRequiredViewAsType(source, R.id.temp_text, "field 'mTempText'", MediumBoldTextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressText'", MediumBoldTextView.class);
    target.mTemphiminText = Utils.findRequiredViewAsType(source, R.id.temphimin_tv, "field 'mTemphiminText'", MediumBoldTextView.class);
    target.mTextdayText = Utils.findRequiredViewAsType(source, R.id.textday_tv, "field 'mTextdayText'", MediumBoldTextView.class);
    target.mTextnightText = Utils.findRequiredViewAsType(source, R.id.textnight_tv, "field 'mTextnightText'", MediumBoldTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind finds the target already null and throws, so clearing happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that later calls see the cleared state.
    this.target = null;

    target.toolbar = null;
    target.mSwiplayout = null;
    target.mTempText = null;
    target.mAddressText = null;
    target.mTemphiminText = null;
    target.mTextdayText = null;
    target.mTextnightText = null;
    target.mListView = null;
  }
}

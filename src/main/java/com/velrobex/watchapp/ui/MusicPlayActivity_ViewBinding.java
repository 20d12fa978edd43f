/*
 * Binds each MusicPlayActivity view field to its layout view by id and type, and clears them again
 * on unbind. The constructor fills all eleven fields from the source view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, and the field
 * name string is used in that error message. unbind nulls the same fields in the same order and
 * marks the binding spent.
 */
package com.velrobex.watchapp.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.image.FImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  public MusicPlayActivity target;

  public MusicPlayActivity_ViewBinding(MusicPlayActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.subTextView, "field 'subTextView'", MediumBoldTextView.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'mCoverImage'", CircleImageView.class);
    target.mPositionText = Utils.findRequiredViewAsType(source, R.id.position_text, "field 'mPositionText'", TextView.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'mDurationText'", TextView.class);
    target.mSeekProgress = Utils.findRequiredViewAsType(source, R.id.seek_progress, "field 'mSeekProgress'", SeekBar.class);
    target.mPlayModeImg = Utils.findRequiredViewAsType(source, R.id.paly_mode, "field 'mPlayModeImg'", FImageView.class);
    target.mLastMusciImg = Utils.findRequiredViewAsType(source, R.id.last_img, "field 'mLastMusciImg'", FImageView.class);
    target.mPlayImg = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayImg'", FImageView.class);
    target.mNextMusciImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'mNextMusciImg'", FImageView.class);
    target.mDownMusciImg = Utils.findRequiredViewAsType(source, R.id.downmusic_img, "field 'mDownMusciImg'", FImageView.class);
  }

  @Override
  public void unbind() {
    MusicPlayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.toolbar = null;
    target.subTextView = null;
    target.mCoverImage = null;
    target.mPositionText = null;
    target.mDurationText = null;
    target.mSeekProgress = null;
    target.mPlayModeImg = null;
    target.mLastMusciImg = null;
    target.mPlayImg = null;
    target.mNextMusciImg = null;
    target.mDownMusciImg = null;
  }
}

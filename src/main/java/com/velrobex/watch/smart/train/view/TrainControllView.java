/*
 * Hosts a training control row and switches it between two layouts by sliding the start button and
 * TimeButton over 200 ms. The idle layout shows those two buttons side by side, and the running
 * layout shows the stop button. The visibility of starttime_layout is the shared state that tells
 * which layout is current, and every animation path reads it. While the row is idle and attached,
 * a tip popup sits above the TimeButton. TimeButton events are forwarded to a caller's
 * OnProgressTouchListener, and a completed hold also triggers OnLongTouchListener.
 */
package com.velrobex.watch.smart.train.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class TrainControllView extends LinearLayout implements TimeButton.OnProgressTouchListener {

    private ImageView switchButton;
    private ImageView startButton;
    private ImageView stopButton;
    private TimeButton timeButton;
    private ImageView locationButton;
    private OnClickListener onStartListener;
    private OnClickListener onStopListener;
    /**
     * Receives onLongFinish after the hold sweep completes, alongside the forwarded onFinish.
     */
    private OnLongTouchListener onLongClickListener;
    private PopupWindow popupWindow;
    private TimeButton.OnProgressTouchListener onLongTouchListener;
    private View toButtonView;

    public TrainControllView(Context context) {
        super(context);
        initView(context);
    }

    public TrainControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainControllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.train_controll_view, this);
        switchButton = findViewById(R.id.switchbutton);
        startButton = findViewById(R.id.startbutton);
        stopButton = findViewById(R.id.stopbutton);
        timeButton = findViewById(R.id.timebutton);
        locationButton = findViewById(R.id.locationbutton);
        toButtonView = findViewById(R.id.starttime_layout);
        timeButton.setOnProgressTouchListener(this);
        // The stop button returns the row to the idle layout itself before telling the caller.
        stopButton.setOnClickListener(v -> {
            onStopRunAnimation(stopButton);
            if (onStopListener != null)
                onStopListener.onClick(v);
        });
        // Start only notifies; the caller decides when to call onStartView.
        startButton.setOnClickListener(v -> {
            if (onStartListener != null)
                onStartListener.onClick(v);
        });
    }

    public void setOnStartListener(OnClickListener listener) {
        onStartListener = listener;
    }

    public void setOnStopListener(OnClickListener listener) {
        onStopListener = listener;
    }

    public void setOnLongTouchListener(TimeButton.OnProgressTouchListener listener) {
        onLongTouchListener = listener;
    }

    public void setOnSwitchListener(OnClickListener listener) {
        switchButton.setOnClickListener(listener);
    }

    public void setOnLocationListener(OnClickListener listener) {
        locationButton.setOnClickListener(listener);
    }

    /**
     * Overloads View's setter with a different parameter type; it only stores the listener used by
     * onFinish.
     */
    public void setOnLongClickListener(OnLongTouchListener listener) {
        onLongClickListener = listener;
    }

    /**
     * Does nothing when the running layout is already shown.
     */
    public void onStartView() {
        if (toButtonView.getVisibility() == View.GONE) return;
        onStartRunAnimation();
    }

    public void onStopView() {
        // Does nothing when the idle layout is already shown.
        if (toButtonView.getVisibility() == View.VISIBLE) return;
        onStopRunAnimation(stopButton);
    }

    private void onStopRunAnimation(View view) {
        // Visibility switches immediately. On a window the buttons stay disabled until the
        // slide-back ends; off one no slide runs, so they stay usable.
        toButtonView.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        if (!isAttachedToWindow()) return;
        startButton.setEnabled(false);
        timeButton.setEnabled(false);
        stopButton.setEnabled(false);
        // Slides back from the offsets the start animation left: the start button goes from the
        // stop button's x to 0, and the TimeButton from minus that x to 0.
        ObjectAnimator startAn = ObjectAnimator.ofFloat(startButton, "translationX", view.getX(), 0);
        ObjectAnimator stopAn = ObjectAnimator.ofFloat(timeButton, "translationX", -view.getX(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(startAn, stopAn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startButton.setEnabled(true);
                timeButton.setEnabled(true);
                stopButton.setEnabled(true);
                // The tip reappears only once the buttons are back in place.
                showPopuWindown(timeButton);
            }
        });
        set.setDuration(200);
        set.start();
    }

    private void onStartRunAnimation() {
        if (toButtonView.getVisibility() == View.GONE) {
            return;
        }
        // The buttons stay disabled through the slide, so a second tap cannot start overlapping
        // animations.
        startButton.setEnabled(false);
        timeButton.setEnabled(false);
        stopButton.setEnabled(false);
        dismissTips();
        // The start button moves right by the stop button's x and the TimeButton left by the same
        // amount; an x of 300 gives offsets of +300 and -300.
        ObjectAnimator startAn = ObjectAnimator.ofFloat(startButton, "translationX", 0, stopButton.getX());
        ObjectAnimator stopAn = ObjectAnimator.ofFloat(timeButton, "translationX", 0, -stopButton.getX());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(startAn, stopAn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility flips only after the slide, so both buttons stay visible while they
                // move.
                stopButton.setVisibility(View.VISIBLE);
                toButtonView.setVisibility(View.GONE);
                startButton.setEnabled(true);
                timeButton.setEnabled(true);
                stopButton.setEnabled(true);
            }
        });
        set.setDuration(200);
        set.start();
    }

    public void showPopuWindown(View parent) {
        // A popup needs the anchor's window, so nothing is shown while detached.
        if (!isAttachedToWindow()) return;
        // Only one tip exists at a time; any older one is dismissed first.
        if (popupWindow != null) popupWindow.dismiss();
        int padding = getResources().getDimensionPixelSize(R.dimen.dp10);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp5);
        TextView view = new TextView(getContext());
        view.setBackground(getResources().getDrawable(R.drawable.ic_rect_tick));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setPadding(padding, 0, padding, padding);
        view.setSingleLine(true);
        view.setText(R.string.long_click_tick);
        // The text size equals the dp10 padding, in pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, padding);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // measure(0, 0) passes UNSPECIFIED for both sides, which yields the text's natural size
        // before the popup is shown.
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int hight = popupWindow.getContentView().getMeasuredHeight();
        popupWindow.setOutsideTouchable(false);
        int w = parent.getWidth();
        int h = parent.getHeight();
        // showAsDropDown places the popup at the anchor's bottom left. The x offset w/2 - width/2
        // centres it, and the y offset -(h + hight) lifts it above the anchor; a 120 px anchor and
        // an 80 px tip give an x offset of 20.
        popupWindow.showAsDropDown(parent, w / 2 - width / 2, -(h + hight), Gravity.CENTER);
    }

    public void dismissTips() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the popup so it does not outlive the view's window.
        dismissTips();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The tip follows the row's visibility and is shown again only in the idle layout.
        if (visibility == View.GONE) {
            dismissTips();
        } else {
            if (toButtonView.getVisibility() == View.VISIBLE) {
                showPopuWindown(timeButton);
            }
        }
    }

    @Override
    public void onClick(TimeButton view) {
        if (onLongTouchListener != null) onLongTouchListener.onClick(view);
    }

    @Override
    public void onLongClick(TimeButton view) {
        if (onLongTouchListener != null) onLongTouchListener.onLongClick(view);
    }

    @Override
    public void onLongClickUp(TimeButton view) {
        if (onLongTouchListener != null) onLongTouchListener.onLongClickUp(view);
    }

    @Override
    public void onFinish() {
        // The caller's listener hears first, then onLongFinish.
        if (onLongTouchListener != null) onLongTouchListener.onFinish();
        if (onLongClickListener != null) onLongClickListener.onLongFinish();
    }

    public interface OnLongTouchListener {
        void onLongFinish();
    }
}

/*
 * Shows a list of step rows with a loading text and a button. Each row is a StateView built from
 * one string of either the bind or the unbind string array. Callers first fill the list with
 * showBindArr or showUnBindArr. They then mark rows by position with showLoading and showFinish.
 * The button's click handler comes from outside through setOnTrustListener.
 */
package com.velrobex.watch.smart.ui.bond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class BindDeviceView  extends FrameLayout {

    private TextView mLoadText;
    private LinearLayout mStateLayout;
    private Button mThrustBtn;
    private String[] bindArr;
    private String[] unbindArr;
    public BindDeviceView(Context context) {
        super(context);
        initView(context);
    }

    public BindDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BindDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates the layout into this frame and reads both string
     * arrays once, so the show methods only rebuild rows.
     */
    private void initView(Context context) {
        inflate(context,R.layout.bind_view,this);
        mLoadText =(TextView) findViewById(R.id.bond_loading_text);
        mStateLayout=(LinearLayout) findViewById(R.id.state_layout);
        mThrustBtn=(Button) findViewById(R.id.thrust_button);
        bindArr =getResources().getStringArray(R.array.bind_state_arr);
        unbindArr =getResources().getStringArray(R.array.unbind_state_arr);

    }

    public void showBindArr() {
        // Old rows are cleared first, so repeated calls never stack a second set. Unlike
        // showUnBindArr, this keeps the loading text as it is and makes the button visible.
        mStateLayout.removeAllViews();
        mThrustBtn.setVisibility(VISIBLE);
        for (int i = 0; i < bindArr.length; i++) {
            StateView stateView=new StateView(getContext());
            stateView.setText(bindArr[i]);
            mStateLayout.addView(stateView);
        }
    }

    public void showUnBindArr(){
        // The unbind list swaps in its own loading text and hides the button.
        mLoadText.setText(R.string.unbond_laoding_text);
        mThrustBtn.setVisibility(GONE);
        mStateLayout.removeAllViews();
        for (int i = 0; i < unbindArr.length; i++) {
            StateView stateView=new StateView(getContext());
            stateView.setText(unbindArr[i]);
            mStateLayout.addView(stateView);
        }
    }

    public void setOnTrustListener(View.OnClickListener listener){
        mThrustBtn.setOnClickListener(listener);
    }

    public void showLoading(int index){
        int count=mStateLayout.getChildCount();
        // Out-of-range indexes do nothing. With three rows, index 3 or -1 is ignored, so callers
        // can mark steps without knowing the array length. After a show call, the cast holds
        // because only StateView rows were added.
        if (index >= 0 && index < count) {
            StateView view =(StateView) mStateLayout.getChildAt(index);
            view.showStateLoading();
        }
    }

    public void showFinish(int index){
        int count=mStateLayout.getChildCount();
        if (index >= 0 && index < count) {
            StateView view =(StateView) mStateLayout.getChildAt(index);
            view.showStateFinish();
        }
    }



}

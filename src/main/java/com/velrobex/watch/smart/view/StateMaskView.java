/*
 * Shows a banner for the last known watch while it is not connected: its name, a dial preview, a
 * reconnecting or disconnected state and a hint when Bluetooth is off. The view listens to
 * Bluetooth adapter changes, watch connection events and dial switches, and each event updates the
 * child views. The banner hides once a connection succeeds. Connection and dial listeners are
 * added when the view is inflated and removed on detach, and the detached flag makes a later
 * reattach add all three listeners again.
 */
package com.velrobex.watch.smart.view;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.ui.dial.DialImageView;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.BluetoothChange;

public class StateMaskView extends FrameLayout implements
		BluetoothChange.OnBluetoothListener, OnWearConnectCallBack,
		OnSwitchDialListener{
	private DialImageView dailImgeView;
	private TextView      nameView;
	private TextView      stateView;
	private FrameLayout   rightButton;
	private TextView      blueTextView;
	private TextView      rightTextView;
	private ProgressBar   loadingBar;
	private BluetoothChange bluetoothChange;
	/**
	 * Set on detach so that onAttachedToWindow re-registers only after a real detach and does not
	 * double-register after the first attach.
	 */
	private boolean detached;

	public StateMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public StateMaskView(Context context) {
		super(context);
		initView(context);
	}
	public StateMaskView(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	
	/**
	 * Runs from every constructor, so the Bluetooth receiver is registered as soon as the view
	 * exists. The Bluetooth hint is shown when the device has no adapter or it is disabled.
	 */
	private void initView(Context context){
		inflate(context,R.layout.device_state_view, this);
		dailImgeView = (DialImageView) findViewById(R.id.dial_icon);
		nameView     = (TextView) findViewById(R.id.name_view);
		stateView    = (TextView) findViewById(R.id.re_connect);
		blueTextView = (TextView) findViewById(R.id.blue_text);
		rightButton  = (FrameLayout) findViewById(R.id.right_view);
		rightTextView = (TextView) findViewById(R.id.statetext);
		loadingBar   = (ProgressBar) findViewById(R.id.loading);
		bluetoothChange = new BluetoothChange();
		bluetoothChange.register(context);
		bluetoothChange.setBluetoothListener(this);
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		blueTextView.setVisibility(bluetoothAdapter != null && bluetoothAdapter.isEnabled() ? GONE : VISIBLE);
		WearDevice device = WearManager.wz().getLastDevice();
		if(device != null){
			setDeviceName(device.getName());
			upDialImagView(device);
		}
	}

	/**
	 * Sizes the dial icon to 42dp square, or 42dp wide by 50dp tall when WBuild.isW5Watch accepts
	 * the device id. It then reloads the image unless the same dial id is already loaded for a
	 * previous device.
	 */
	private void upDialImagView(WearDevice wearDevice){
		ViewGroup.LayoutParams lp = dailImgeView.getLayoutParams();
		lp.height = (int) dp2px(42);
		lp.width  = (int) dp2px(42);
		if(wearDevice != null
				&& WBuild.isW5Watch(wearDevice.getDeviceId())){
			lp.height = (int) dp2px(50);
		}
		dailImgeView.setLayoutParams(lp);
		WearDevice preDevice = dailImgeView.getDevice();
		Log.e("upDialImagView0: ", "==="+dailImgeView.isLoaded());
		Log.e("upDialImagView1: ", "==="+(preDevice == null));
		Log.e("upDialImagView2: ", "==="+(wearDevice == null));
		Log.e("upDialImagView3: ", "==="+(preDevice == null ? "==" : preDevice.getDailId()));
		Log.e("upDialImagView4: ", "==="+(wearDevice == null ? "==" : wearDevice.getDailId()));
		// Skips reloading when the loaded image already shows this dial, avoiding a redundant
		// load. Any null device or unloaded image forces setWearDevice.
		if(dailImgeView.isLoaded() && preDevice != null && wearDevice != null
				&& wearDevice.getDailId() == preDevice.getDailId()){

		}else{
			dailImgeView.setWearDevice(wearDevice);
		}
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		WearManager.wz().addWearConnectCallBack(this);
		WearManager.wz().addOnSwitchDialListener(this);
		// Hidden when there is no remembered device, since there is nothing to reconnect, or when
		// already connected. Otherwise it is shown in whatever state the layout defines, unless
		// connecting.
		setVisibility(WearManager.wz().getLastDevice() == null || WearManager.wz().isConnected() ? GONE : VISIBLE);
		if(WearManager.wz().isConnecting()){
			showConnecting();
		}
	}

	private void setDeviceName(String name){
		nameView.setText(name);
	}

	private void showConnecting(){
		String strText = getResources().getString(R.string.reconnecting_text);
		stateView.setText(strText);
		loadingBar.setVisibility(VISIBLE);
		rightTextView.setVisibility(GONE);
	}

	private void showDisconnect(){
		String strText = getResources().getString(R.string.reconnecting_un_text);
		stateView.setText(strText);
		loadingBar.setVisibility(GONE);
		rightTextView.setVisibility(VISIBLE);
	}

	/**
	 * Clicks on the right button reach the listener only while rightTextView is visible. That is
	 * the disconnected state set by showDisconnect, since showConnecting hides it, so taps during
	 * reconnection are ignored.
	 */
	public void setReConnectListener(final OnClickListener listener){
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null && rightTextView.getVisibility() == VISIBLE){
					listener.onClick(v);
				}
			}
		});
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(detached){
			detached = false;
			bluetoothChange.register(getContext());
			WearManager.wz().addWearConnectCallBack(this);
			WearManager.wz().addOnSwitchDialListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		// Unregistering here pairs with the register in initView or onAttachedToWindow, so the
		// receiver and callbacks do not outlive the window.
		bluetoothChange.unregister(getContext());
		WearManager.wz().removeWearConnectCallBack(this);
		WearManager.wz().removeOnSwitchDialListener(this);
	}

	@Override
	public void onChanged(boolean isEnable,int state) {
		blueTextView.setVisibility(isEnable ? GONE : VISIBLE);
	}


	@Override
	public void onConnecting(WearDevice WearDevice) {
		// Stays hidden if no last device is remembered, even while connecting.
		setVisibility(WearManager.wz().getLastDevice() != null ? VISIBLE : GONE);
		showConnecting();
	}

	@Override
	public void onConnected(WearDevice WearDevice) {
		setDeviceName(WearDevice.getName());
		setVisibility(GONE);
		// The dial is refreshed after hiding, so the preview is current the next time the banner
		// appears.
		upDialImagView(WearDevice);
	}

	@Override
	public void onConnectFailed(WearDevice WearDevice, int errorcode, String msg) {
		showDisconnect();
		setVisibility(WearManager.wz().getLastDevice() != null ? VISIBLE : GONE);
	}


	@Override
	public void onConnectState(WearDevice WearDevice, int state) {

	}

	@Override
	public void onSwitchDail(WearDevice wearDevice) {
		upDialImagView(wearDevice);
	}

	/**
	 * Converts dp to pixels with rounding: the 0.5 added before callers cast to int rounds to
	 * nearest. For example, at density 2.0, 42dp gives 84.5, which casts to 84.
	 */
	public float dp2px(int d){
		return d * getResources().getDisplayMetrics().density + 0.5f;
	}
}

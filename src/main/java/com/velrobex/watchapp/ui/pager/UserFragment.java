/*
 * Shows the stored user profile for editing and handles choosing a new head image. initView fills
 * the rows from UserProvider's UserInfo, falls back to an empty UserInfo, builds the two sex
 * options, and gives each row its own listener object that is passed this fragment. The public
 * fields (units, date format, dialogs, userInfo, sexOptions, cameraImageUri) are state shared with
 * those listeners. permissionDialogListener asks for the camera and storage permissions, and
 * onActivityResult sends a picked or captured image to cropping, then shows the cropped file in
 * the head icon.
 */
package com.velrobex.watchapp.ui.pager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.data.user.model.Birthday;
import com.velrobex.watchapp.data.user.model.Sex;
import com.velrobex.watchapp.data.user.model.UserInfo;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import app.watch.core.common.util.ToastUtils;
import app.watch.common.ui.dialog.DateDialog;
import app.watch.common.ui.dialog.OptionDialog;
import app.watch.common.ui.listener.BirthdayClickListener;
import app.watch.common.ui.listener.HeadIconClickListener;
import app.watch.common.ui.listener.HeightClickListener;
import app.watch.common.ui.listener.NameClickListener;
import app.watch.common.ui.listener.SaveClickListener;
import app.watch.common.ui.listener.SexClickListener;
import app.watch.common.ui.listener.WeightClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserFragment extends MTBaseFragment
{

	@BindView(R2.id.mttoolbar)
	public ToolBarLayout	toolbar;

	@BindView(R2.id.chang_head_layout)
	public FrameLayout		mChangHeadIcon;

	@BindView(R2.id.user_headicon)
	public CircleImageView	mHeadIcon;

	@BindView(R2.id.number_tv)
	public MediumBoldTextView	mNumberTv;

	@BindView(R2.id.name_item)
	public OptionItemView	mNameItem;

	@BindView(R2.id.sex_item)
	public OptionItemView	mSexItem;

	@BindView(R2.id.birthday_item)
	public OptionItemView	mBirthdayItem;

	@BindView(R2.id.height_item)
	public OptionItemView	mHeightItem;

	@BindView(R2.id.weight_item)
	public OptionItemView	mWeightItem;

	@BindView(R2.id.save_btn)
	public MediumBoldTextView mSaveBtn;

	/**
	 * heightUnit and weightUnit are format strings with an int placeholder, filled in initView
	 * with the profile's height and weight.
	 */
	public String	heightUnit;
	public String	weightUnit;
	public String	dateFormat;

	/**
	 * Read by the 2019 result branch, which runs only when this URI is non-null.
	 */
	public Uri		cameraImageUri;

	public DateDialog.Builder dateDialogBuilder;

	public OptionDialog optionDialog;

	/**
	 * Null only until initView runs; after that it is either the stored profile or a new empty
	 * UserInfo.
	 */
	public UserInfo userInfo;

	public UserFragment()
	{

	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.fragment_user;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState)
	{
		toolbar.setTitleText(R.string.mine_userdata_lable);
		toolbar.setLeftIcon(R.mipmap.back_arrow);
		toolbar.setLeftClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});
		heightUnit = getString(R.string.height_unit);
		weightUnit = getString(R.string.weight_unit);
		dateFormat = getString(R.string.date_str);
		dateDialogBuilder = new DateDialog.Builder(getContext());
		optionDialog = new OptionDialog(getContext());

		// Returns null when no profile is stored; the view filling below depends on that check.
		userInfo = UserProvider.getInstance().getUserInfo();

		// Views are filled only when isAdded() is true and a stored profile exists.
		if(isAdded())
		{
			if(userInfo != null)
			{
				Glide.with(this).load(userInfo.getImgurl()).fallback(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).placeholder(R.mipmap.default_head_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHeadIcon);
				mNameItem.setRightText(TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());

				Sex sex = userInfo.getSex();
				Birthday birthday = userInfo.getBirthday();
				mSexItem.setRightText(sex != null && !TextUtils.isEmpty(sex.getSex()) ? sex.getSex() : "");
				mBirthdayItem.setRightText(birthday != null && !TextUtils.isEmpty(birthday.getBirthday()) ? birthday.getBirthday() : "");

				// The (int) cast drops any fraction before formatting, so a height of 172.9 is
				// shown as 172.
				mHeightItem.setRightText(String.format(heightUnit, (int) userInfo.getHeight()));
				mWeightItem.setRightText(String.format(weightUnit, (int) userInfo.getWeight()));
			}
		}

		// Guarantees that the listeners and the save action always get a non-null UserInfo to
		// edit.
		if(userInfo == null)
		{
			userInfo = new UserInfo();
		}

		// Clearing first keeps the list at exactly two entries if initView runs again: index 0 is
		// man, index 1 is women.
		sexOptions.clear();
		sexOptions.add(getString(R.string.sex_man));
		sexOptions.add(getString(R.string.sex_women));

		// Each listener receives this fragment, through which it can reach the views and the
		// shared fields above.
		mChangHeadIcon.setOnClickListener(new HeadIconClickListener(this));
		mNameItem.setOnClickListener(new NameClickListener(this));
		mSexItem.setOnClickListener(new SexClickListener(this));
		mBirthdayItem.setOnClickListener(new BirthdayClickListener(this));

		mHeightItem.setOnClickListener(new HeightClickListener(this));
		mWeightItem.setOnClickListener(new WeightClickListener(this));
		mSaveBtn.setOnClickListener(new SaveClickListener(this));

	}

	public List<String> sexOptions = new ArrayList<>();

	/**
	 * Dismisses the explanation dialog and then requests the CAMERA_STORAGE group. A permanent
	 * denial or a partial grant shows a dialog pointing to settings, with the two permission names
	 * joined by "、" and passed twice to the hint format.
	 */
	public DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
			requestPermissions(new PermissionCallback()
			{
				@Override
				public void onDenied(List<String> permissions, boolean never)
				{
					// A denial that can still be asked again shows nothing, so the user can retry
					// from the same action.
					if(never)
					{
						String camera = getString(R.string.camera_permisson);
						String store = getString(R.string.store_permisson);
						String hint = getString(R.string.permission_req_setting);
						showPermissionDialog(String.format(hint, camera + "、" + store, camera + "、" + store), null, null);
					}
				}

				@Override
				public void onGranted(List<String> permissions, boolean allGranted)
				{
					if(!allGranted)
					{
						String camera = getString(R.string.camera_permisson);
						String store = getString(R.string.store_permisson);
						String hint = getString(R.string.permission_req_setting);
						showPermissionDialog(String.format(hint, camera + "、" + store, camera + "、" + store), null, null);
					}
				}
			}, PermissionGroup.CAMERA_STORAGE);
		}
	};

	public static final int permissionRequestCode = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The two request-code branches below run only on RESULT_OK. Both send the image to
		// cropping and write the result into the headimg cache folder.
		if(resultCode == Activity.RESULT_OK)
		{
			// 选择照片
			if(requestCode == 2018)
			{
				// The picked image's URI comes from the result Intent's data.
				Uri uri = data.getData();
				Log.e("onActivityResult: ", uri.toString());

				// Builds the folder path <cacheDir>/headimg.
				String filePtah = new StringBuilder().append(getActivity().getCacheDir().getPath()).append(File.separator).append("headimg").toString();
				File _f = new File(filePtah);
				// The existing folder is passed to ToastUtils.deleteFile, and mkdirs then
				// recreates the path before the new file is named.
				if(_f.exists())
				{
					ToastUtils.deleteFile(_f);
				}
				_f.mkdirs();

				// The file name uses whole seconds: currentTimeMillis 5000 gives head5.jpeg.
				Uri outpuri = Uri.fromFile(new File(filePtah, new StringBuilder().append("head").append(System.currentTimeMillis() / 1000).append(".jpeg").toString()));

				ToastUtils.cropImage(getActivity(), uri, outpuri);

			}
			// 拍照
			if(requestCode == 2019 && cameraImageUri != null)
			{
				String filePtah = new StringBuilder().append(getActivity().getCacheDir().getPath()).append(File.separator).append("headimg").toString();
				File _f = new File(filePtah);
				if(_f.exists())
				{
					ToastUtils.deleteFile(_f);
				}
				_f.mkdirs();

				Uri outpuri = Uri.fromFile(new File(filePtah, new StringBuilder().append("head").append(System.currentTimeMillis() / 1000).append(".jpeg").toString()));

				ToastUtils.cropImage(getActivity(), cameraImageUri, outpuri);
			}

		}

		// Checked on its own, without RESULT_OK or a request code, so any result with code 31 is
		// handled as crop output.
		if(resultCode == 31)
		{

			// The cropped image's location is read from the "OutputUri" extra; a missing extra
			// makes this null and skips the update.
			Uri _uri = data.getParcelableExtra("OutputUri");
			if(_uri != null)
			{
				String path = _uri.getPath();
				// The local path is stored as the head icon's tag, so other code holding mHeadIcon
				// can read which file is shown.
				mHeadIcon.setTag(path);

				Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHeadIcon);
			}
		}
	}

}

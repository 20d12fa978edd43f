/*
 * Turns an inflated search_view layout into a search box with a clear button. Typing shows or
 * hides the clear icon, and emptying the field clears the result list of the fragment held by the
 * query listener. The search IME action or an enter key passes the text to
 * SearchMusicFragment.search and hides the keyboard. The listener, when not null, must be a
 * SearchQueryListener, because both paths cast it.
 */
package com.velrobex.watchapp.ui.widgets.toolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.SearchMusicFragment;

import lib.base.app.ui.listener.SearchQueryListener;

import java.util.ArrayList;

/**
 * File: SearchView.java
 * Description:
 * 自定义搜索view
 */
public class SearchView extends FrameLayout {
	public ImageView deleteIcon;
	public EditText editText;
	/**
	 * Null until setOnQueryTextListener; while null, typing only toggles the clear icon and
	 * submitting does nothing.
	 */
	public OnQueryTextListener queryListener;
	
	public SearchView(Context context) {
		this(context, null);
	}

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	/**
	 * Uses the edit text's window token, so the keyboard is hidden only while the view is attached
	 * to a window.
	 */
	public void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	/**
	 * Runs from the constructor, so editText and deleteIcon are set before any other method can
	 * use them.
	 */
	public final void initViews(){
		View.inflate(getContext(), R.layout.search_view, this);
		editText = (EditText) findViewById(R.id.edt_search);
		deleteIcon = (ImageView) findViewById(R.id.search_delect_icon);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString(), queryListener);
				showDeleteIcon(s.toString());
			}

			// 输入被清空时清空搜索结果
			private void search(String newText, OnQueryTextListener listener) {
				if (listener != null) {
					SearchQueryListener searchListener = (SearchQueryListener) listener;
					// Only an emptied field acts here; non-empty text waits for the search action.
					if (TextUtils.isEmpty(newText)) {
						searchListener.fragment.adapter.removeEmptyView();
						searchListener.fragment.adapter.setList(new ArrayList<>());
					}
				}
			}

			private void showDeleteIcon(String keyword) {
				if (TextUtils.isEmpty(keyword)) {
					deleteIcon.setVisibility(GONE);
				} else {
					deleteIcon.setVisibility(VISIBLE);
				}
			}
		});
		deleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this icon and empties the
				// results.
				editText.setText("");
				
			}
		});
		
		editText.setOnEditorActionListener(
			new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
											  KeyEvent event) {
					// The search action or an enter key event starts a search.
					if (actionId == EditorInfo.IME_ACTION_SEARCH ||
							(event != null &&
									event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
						if (queryListener != null) {
							CharSequence keyword = v.getText();
							SearchMusicFragment.search(((SearchQueryListener) queryListener).fragment, keyword);
							InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
						}
					}
					// Returning false leaves the action unconsumed, so the editor's default
					// handling still runs.
					return false;
				}
			});
	}
	
	public void setEditEnabled(boolean enable){
		editText.setEnabled(enable);
		editText.setFocusableInTouchMode(enable);
		editText.setFocusable(enable);
		if(enable){
			editText.requestFocus();
			// Places the cursor after the existing text.
			editText.setSelection(editText.getText().length());
		}
	}
	
	public void setQuery(CharSequence query){
		editText.setText(query);
	}
	/**
	 * id is a string resource, resolved by the EditText.
	 */
	public void setQuery(int id){
		editText.setText(id);
	}
	public void setHitQuery(CharSequence query){
		editText.setHint(query);
	}
	public void setHitQuery(int id){
		editText.setHint(id);
	}
	public CharSequence getText(){
		return editText.getText();
	}
	
	// 标记接口，搜索页的实现为SearchQueryListener
	public interface OnQueryTextListener {
	}
	public void setOnQueryTextListener(OnQueryTextListener listener) {
		this.queryListener = listener;
	}
	
}

package com.velrobex.watchapp.common.font;

import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

public class MTCuRelativeSizeSpan extends RelativeSizeSpan {

	private final boolean top;

	protected MTCuRelativeSizeSpan() {
		super(0);
		top = false;
	}

	/** A unit drawn at proportion of the text size; top raises it to the top of the line, as a degree sign. */
	public MTCuRelativeSizeSpan(float proportion, boolean top) {
		super(proportion);
		this.top = top;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		float before = ds.ascent();
		super.updateDrawState(ds);
		if (top) {
			ds.baselineShift += (int) (before - ds.ascent());
		}
	}
}

package com.velrobex.watchapp.common.font;

import android.text.style.RelativeSizeSpan;

public class MTCuRelativeSizeSpan extends RelativeSizeSpan {

	protected MTCuRelativeSizeSpan() {
		super(0);
	}
}

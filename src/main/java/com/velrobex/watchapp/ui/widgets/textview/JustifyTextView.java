/*
 * Draws a TextView's text line by line on its own, stretching every line except the last and those
 * ending in a newline so they fill the padded width. It reuses the TextView's Layout for line
 * breaks and spacing, and never calls the superclass onDraw, so only this drawing appears.
 */
package com.velrobex.watchapp.ui.widgets.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * File: JustifyTextView.java
 * Description:
 * 两端对齐绘制的textview
 */
public class JustifyTextView extends TextView {

	// 显示的宽度
	public int viewWidth;
	public int lineY;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 重绘， 绘制字体
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// lineY is the baseline; it starts at the text size and moves down by the spaced line
		// height after each line.
		lineY = 0;
		TextPaint paint = this.getPaint();
		paint.setColor(this.getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		String text = getText().toString();
		lineY += getTextSize();
		Layout layout = getLayout();
		if (layout == null) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		// For example, ascent and descent spanning 37.2 px round up to 38; with a spacing
		// multiplier of 1.2 and no added spacing the step is 45.
		int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		//行间距
		fontHeight =
				(int) ((fontHeight * layout.getSpacingMultiplier()) + layout.getSpacingAdd());
		for (int i = 0; i < layout.getLineCount(); i++) {
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			float width = StaticLayout.getDesiredWidth(text, lineStart,
					lineEnd, getPaint());
			String line = text.substring(lineStart, lineEnd);
			float x = getPaddingLeft();
			//是否需要两端对齐绘制：最后一行和以换行符结尾的行不需要
			//需要时，剩余宽度平分到各字之间
			boolean isJustify;
			if (i < layout.getLineCount() - 1) {
				if (line == null || line.length() == 0
						|| line.charAt(line.length() - 1) == '\n') {
					isJustify = false;
				} else {
					isJustify = true;
				}
			} else {
				isJustify = false;
			}
			if (isJustify) {


				// A line of more than three characters that starts with two ASCII spaces draws
				// those two spaces as an unstretched indent.
				if(hasLeadingSpaces(line)) {
					String prestr = "  ";
					canvas.drawText(prestr, x, lineY, getPaint());
					float prestrwidth = StaticLayout.getDesiredWidth(prestr,
							getPaint());
					x+=prestrwidth;
					line = line.substring(2);
				}

				// The spare width is split over the gaps between characters, counted after any
				// ASCII indent is removed.
				int cnt = line.length() - 1;
				int beginIdx = 0;
				// Two full-width spaces are drawn as one unstretched indent and skipped by the
				// loop below.
				if (line.length() > 2 && line.charAt(0) == '　'
						&& line.charAt(1) == '　') {
					String prestr = line.substring(0, 2);
					float prestrwidth = StaticLayout.getDesiredWidth(prestr,
							getPaint());
					canvas.drawText(prestr, x, lineY, getPaint());
					beginIdx = 2;
					x += prestrwidth;
				}
				// width is measured on the whole line before any indent is cut. With viewWidth
				// 300, width 280 and 11 characters, cnt is 10 and each character is followed by a
				// 2 px gap.
				float d = ((viewWidth) - width) / cnt;
				for (int idx = beginIdx; idx < line.length(); ++idx) {
					String cstr = String.valueOf(line.charAt(idx));
					float cwidth = StaticLayout
							.getDesiredWidth(cstr, getPaint());
					canvas.drawText(cstr, x, lineY, getPaint());
					x += cwidth + d;
				}

			} else {
				canvas.drawText(line, getPaddingLeft(), lineY, paint);
			}
			lineY += fontHeight;
		}

	}
	public final boolean hasLeadingSpaces(String line) {
		return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}

}

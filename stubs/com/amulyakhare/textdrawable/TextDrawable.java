/*
 * Small working replacement for the TextDrawable library (not served here): a round drawable in
 * one colour with its text drawn in the middle.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
	private final String mText;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextDrawable(String text, int color) {
		super(new OvalShape());
		getPaint().setColor(color);
		mText = text;
		mTextPaint.setColor(Color.WHITE);
		// The text is always fake bold here, unlike TextDrawable, which draws it bold only when
		// its builder asks for bold.
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		public TextDrawable buildRound(String text, int color) {
			return new TextDrawable(text, color);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Rect bounds = getBounds();
		mTextPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
		float baseline = bounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
		canvas.drawText(mText, bounds.centerX(), baseline, mTextPaint);
	}
}

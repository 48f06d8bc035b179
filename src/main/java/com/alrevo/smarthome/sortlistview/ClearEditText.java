/*
 * An EditText that watches its own text: each change shows or hides a clear icon in the right
 * compound-drawable slot, and a finger lifted over that slot empties the text. The icon is the
 * right drawable set in the layout, or the platform's clear icon when none is set.
 */
package com.alrevo.smarthome.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box with a clear icon at its right end while it holds text; a tap on the icon empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable of the left, top, right, bottom array.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
		// draws a drawable only within the bounds it already has.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		// The icon starts hidden until the first text change.
		setClearIconVisible(false);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// A tap counts only between the icon's left edge and the inner right padding, that is,
			// over the icon; e.g. width 400, total right padding 60 and padding 12 accept x from
			// 340 to 388.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// The other three drawables are passed back so that only the right slot changes.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

/*
 * Hides MainActivity's static chooseProductImage when the animation it listens to ends. The start
 * and repeat callbacks do nothing.
 */
package com.alrevo.smarthome;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainActivity.chooseProductImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

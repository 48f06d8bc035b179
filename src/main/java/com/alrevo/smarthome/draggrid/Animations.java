/*
 * Loads the del_down animation resource into a new Animation object each time getDownAnimation is
 * called.
 */
package com.alrevo.smarthome.draggrid;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alrevo.smarthome.R;

public class Animations {
	Animation DelUp;
	Animation DelDown;

	public Animation getDownAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.del_down);
	}

}

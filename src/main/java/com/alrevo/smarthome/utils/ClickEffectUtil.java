/*
 * Wraps a view in a MaterialRippleLayout so that taps show a ripple drawn over its content at 0.2
 * alpha, with hover enabled.
 */
package com.alrevo.smarthome.utils;

import android.graphics.Color;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;

public class ClickEffectUtil {

    public static void set(View view) {

        MaterialRippleLayout.on(view)
                .rippleColor(Color.parseColor("#777777"))
                .rippleAlpha(0.2f)
                .rippleHover(true)
                .rippleOverlay(true)
                .create();
    }
}

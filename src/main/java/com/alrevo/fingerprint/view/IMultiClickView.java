/*
 * Single-method callback that is handed a View for handling.
 */
package com.alrevo.fingerprint.view;

import android.view.View;

public interface IMultiClickView {
    /**
     * 多次点击后处理
     * @param v
     */
    void onMultiClickResult(View v);
}

/*
 * Single-method callback handed a clicked View through onMultiClickResult.
 */
package com.alrevo.common.view;

import android.view.View;

/**
 * 点击事件
 */
public interface IMultiClickView {
    void onMultiClickResult(View v);
}

/*
 * Single-method callback handed the clicked View through onDealMultiClick.
 */
package com.alrevo.common.view;

import android.view.View;

/**
 * 点击事件
 */
public interface IMultiClickListener {
    void onDealMultiClick(View v);
}

/*
 * Callback with one method that is handed the clicked View.
 */
package com.alrevo.fingerprint.view;

import android.view.View;

public interface IMultiClickListener {
    /**
     * 多次点击后处理
     * @param v
     */
    void onDealMultiClick(View v);
}

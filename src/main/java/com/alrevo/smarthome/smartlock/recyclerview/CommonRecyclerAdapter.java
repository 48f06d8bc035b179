/*
 * The abstract base of the lock lists' recycler adapters. It adds nothing of its own and passes
 * the context, the row layout id and the data straight to FooterRecyclerAdapter.
 */
package com.alrevo.smarthome.smartlock.recyclerview;

import android.content.Context;

import com.alrevo.smarthome.cigar.recyclerview.FooterRecyclerAdapter;

import java.util.List;

/**
 * Adapter over a copy of the data, one row layout per item, rows bound by onUpdate and row taps
 * sent to the OnItemClickListener: the footer adapter without its footer.
 */
public abstract class CommonRecyclerAdapter<T> extends FooterRecyclerAdapter<T> {

    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }
}

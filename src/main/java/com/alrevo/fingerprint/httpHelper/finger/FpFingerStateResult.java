package com.alrevo.fingerprint.httpHelper.finger;

import com.alrevo.fingerprint.bean.BaseResult;

/**
 * Reply to fingerState: items is the entry state, 0 still waiting, 1 entered, 2 failed.
 */
public class FpFingerStateResult extends BaseResult {

    private int items;

    public int getItems() {
        return items;
    }
}

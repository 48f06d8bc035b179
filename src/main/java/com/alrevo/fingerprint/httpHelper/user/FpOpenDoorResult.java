/*
 * Adds no members, so it behaves exactly like CommonResult under its own name.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

public class FpOpenDoorResult extends CommonResult {

}

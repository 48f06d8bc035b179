/*
 * Declares nothing of its own; every field and method comes from CommonResult.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

public class FpUpdateLockUserResult extends CommonResult {

}

/*
 * Declares no members; it is CommonResult under a separate type name.
 */
package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

public class FpVerificateStatusResult extends CommonResult {

}

/*
 * Empty subclass of CommonResult; every field and accessor comes from that base type.
 */
package com.alrevo.fingerprint.httpHelper.password;

import com.alrevo.fingerprint.bean.CommonResult;

public class FpDelPasswordResult extends CommonResult {

}

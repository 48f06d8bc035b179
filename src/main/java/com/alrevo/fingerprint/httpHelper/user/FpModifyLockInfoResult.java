package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:提交锁信息返回结果
 */

public class FpModifyLockInfoResult extends CommonResult {

}

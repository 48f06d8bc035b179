package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:删除锁返回结果
 */

public class FpDelLockResult extends CommonResult {

}

package com.alrevo.fingerprint.httpHelper.user;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:删除锁某一个用户
 */

public class FpDeleteLockUserResult extends CommonResult {

}

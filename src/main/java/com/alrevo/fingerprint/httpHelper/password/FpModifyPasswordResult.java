package com.alrevo.fingerprint.httpHelper.password;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:编辑密码
 */

public class FpModifyPasswordResult extends CommonResult {
}

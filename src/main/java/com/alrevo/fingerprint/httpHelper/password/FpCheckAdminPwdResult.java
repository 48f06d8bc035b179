package com.alrevo.fingerprint.httpHelper.password;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:验证管理员密码
 */

public class FpCheckAdminPwdResult extends CommonResult {


}

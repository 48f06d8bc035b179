package com.alrevo.fingerprint.httpHelper.password;

import com.alrevo.fingerprint.bean.CommonResult;

/**
 * 说明:新增密码结果
 */

public class FpAddPasswordResult extends CommonResult {

}

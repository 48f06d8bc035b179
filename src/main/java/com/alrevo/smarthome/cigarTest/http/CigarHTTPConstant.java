/*
 * URL constants for the cigar endpoints, each made by joining a path to HTTPConstant.USER_HOST.
 * Constants ending in "=" are prefixes: HttpHelper completes them by appending the query value and
 * any further parameters.
 */
package com.alrevo.smarthome.cigarTest.http;

import com.alrevo.common.utils.HTTPConstant;

public class CigarHTTPConstant {

    // 添加自有设备
    public static final String PUT_ADD_CIGAR = HTTPConstant.USER_HOST + "api/Equip";

    // 获取烟支柜门列表
    public static final String GET_FINGER_LIST = HTTPConstant.USER_HOST + "api/Cigar/GetLocks?idCode=";

    // 获取实时数据
    public static final String GET_REAL_DATA = HTTPConstant.USER_HOST + "api/Cigar/GetRealData?idCode=";

    // 批量获取实时数据
    public static final String POST_REAL_DATA = HTTPConstant.USER_HOST + "api/Cigar/GetRealData";

    // 获取开关柜门状态
    public static final String GET_OPEN_LOCK = HTTPConstant.USER_HOST +  "api/Cigar/Swithlock?lockCode=";

    // 删除柜门、烟箱
    public static final String DELETE_LOCK = HTTPConstant.USER_HOST + "api/Cigar/Delete?idCode=";

    // 修改柜门、烟箱
    public static final String PUT_MODIFY_LOCK = HTTPConstant.USER_HOST + "api/Cigar/Put";
}

/*
 * Holds a server reply listing locks: a message, a total count and error text as strings, plus one
 * Item per lock. The constants name status and command codes in two forms. LOCATE codes are
 * two-character strings, and REMOTE codes are single digits or true/false.
 */
package com.alrevo.smarthome.cigar.bean;

import java.io.Serializable;
import java.util.List;

public class LockList implements Serializable {
	/**
	 * msg, total and error are all kept as strings; total is not parsed to a number here.
	 */
	private String msg;
	private String total;
	private String error;
	private List<Item> items;
	// 状态
	public static final String SUCCESS_STATE_LOCATE = "01";// 成功
	/**
	 * Values repeat across groups, e.g. "01" is both SUCCESS_STATE_LOCATE and
	 * NETWORK_CONNECT_STATE_LOCATE. A code is therefore meaningful only together with the field it
	 * came from.
	 */
	public static final String FAIL_STATE_LOCATE = "00";// 失败
	public static final String SUCCESS = "0";// 成功
	public static final String FAIL = "1";// 失败
	public static final String NETWORK_CONNECT_STATE_LOCATE = "01";// 联网状态
	public static final String NETWORK_UNCONNECT_STATE_LOCATE = "00";// 联网状态
	public static final String NETWORK_CONNECT_STATE_REMOTE = "true";// 联网状态
	public static final String NETWORK_UNCONNECT_STATE_REMOTE = "false";// 联网状态

	// 门状态
	public static final String DOOR_OPEN_STATE_LOCATE = "00";// 门打开
	public static final String DOOR_CLOSE_STATE_LOCATE = "01";// 门关闭
	public static final String DOOR_INVERSE_STATE_LOCATE = "02";// 逻辑反馈
	public static final String DOOR_OPEN_STATE_REMOTE = "0";// 门打开
	public static final String DOOR_CLOSE_STATE_REMOTE = "1";// 门关闭
	public static final String DOOR_INVERSE_STATE_REMOTE = "2";// 逻辑反馈

	// 锁状态
	public static final String LOCK_OPEN_STATE_LOCATE = "01";// 锁打开
	public static final String LOCK_CLOSE_STATE_LOCATE = "00";// 锁关闭
	public static final String LOCK_OPEN_FLAG_LOCATE = "C4";// 开锁
	public static final String LOCK_CLOSE_STATE_REMOTE = "0";// 锁关闭
	public static final String LOCK_OPEN_STATE_REMOTE = "1";// 锁打开
	public static final String LOCK_CLOSE_FLAG_REMOTE = "0";// 关锁
	public static final String LOCK_OPEN_FLAG_REMOTE = "1";// 开锁
	public static final String LOCK_FINISH_FLAG_LOCATE = "53";// 结束上锁
	public static final String LOCK_PARAM_FLAG_LOCATE = "CB";// 密码参数
	public static final String LOCK_LIST_FLAG_LOCATE = "C0";// 锁中存储用户列表
	public static final String RECORD_RETURN_FLAG_LOCATE = "CC";// 开锁记录
	public static final String TIME_RETURN_FLAG_LOCATE = "CD";// 校验锁时间
	public static final String ADD_PWD_FLAG_LOCATE = "C6";// 添加新的密码
	public static final String DETELE_PWD_FLAG_LOCATE = "C7";// 删除密码
	public static final String MODIFY_PWD_FLAG_LOCATE = "C8";// 修改密码类型和次数
	public static final String PWD_TYPE_FLAG_LOCATE = "C9";// 修改密码值
	public static final String LOCK_STATE_FLAG_LOCATE = "C5";// 获取锁状态
	public static final String OPEN_TIME_FLAG_LOCATE = "CA";
	// 电池电量
	public static final String BATTERY_LOW_STATE = "1";// 电量低
	/**
	 * Battery codes are not ordered by level: low is "1", high "2" and middle "3". They must be
	 * matched exactly rather than compared numerically.
	 */
	public static final String BATTERY_MIDDLE_STATE = "3";// 电量中
	public static final String BATTERY_HIGH_STATE = "2";// 电量高

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	/**
	 * Every field is public text, so a state such as IsOnline is compared as a string, not as a
	 * boolean.
	 */
	public static class Item implements Serializable {
		public String ShortAddr;// 集中器地址
		public String LockCode;// 设备编号
		public String LockName;// 设备名称
		public String WaterLevel;// 电量
		public String LockState;// 开锁状态0未开锁1开锁
		public String IsOnline;// 是否在线true在线false离线
		public String LastActivityTime;
		public String IdCode;// 锁ID

	}
}

/*
 * Holds a server reply of lock-opening records with the same msg, total, error and items layout as
 * the lock list. It adds codes and display names for opening methods and password types. Each Item
 * is one opening event with all fields as public text.
 */
package com.alrevo.smarthome.cigar.bean;

import java.io.Serializable;
import java.util.List;

public class Record implements Serializable {
	private String msg;
	private String total;
	private String error;
	private List<Item> items;
	// 状态
	public static final String SUCCESS = "0";// 成功

	// 开锁方式
	public static final int TYPE_MACHINE = 1;// 机械开锁
	public static final int TYPE_TOUCH = 2;// 按键开锁
	public static final int TYPE_APP = 3;// APP开锁
	public static final int TYPE_DEBUG = 0x30;// 调试信息
	// 开锁类型
	public static final String TYPE_MACHINE_NAME = "机械开锁";
	public static final String TYPE_TOUCH_NAME = "按键开锁";
	public static final String TYPE_APP_NAME = "APP开锁";
	public static final String TYPE_DEBUG_NAME = "调试信息";
	// 密码类型
	public static final String TYPE_MANAGE = "1";// 管理员密码
	public static final String TYPE_TIME = "2";// 时间密码
	public static final String TYPE_NUMBER = "3";// 次数密码
	public static final String TYPE_TIME_NUMBER = "4";// 限时限次数密码
	// 密码类型
	public static final String TYPE_MANAGE_PWD = "管理员密码";
	public static final String TYPE_TIME_PWD = "限时密码";
	public static final String TYPE_NUMBER_PWD = "限次密码";
	public static final String TYPE_TIME_NUMBER_PWD = "限时、限次密码";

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

	public static class Item implements Serializable {
		public String OpenLogId;// 开锁id
		public String UserIdUserId;// 用户ID
		public String UserName;// 用户名称
		public String BoxCode;// 锁编号
		public String OpenType;// 开锁类型
		public String AuthType;// 权限类型
		public String ConnectType;// 联网状态
		public String OperTime;// 操作时间
		public String CreateTime;// 创建时间
	}

}

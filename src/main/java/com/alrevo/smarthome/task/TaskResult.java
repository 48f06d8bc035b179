/*
 * Carries the outcome of one HttpTaskResultObject request to its Handler. It holds the HTTP status
 * code, the body or null, the caller's what tag and the request type code.
 */
package com.alrevo.smarthome.task;

public class TaskResult {
	
	/**
	 * These values equal TaskParameter's TYPE_POST through TYPE_DELETE, so getType can be compared
	 * with either set.
	 */
	public static final int POST = 1; // post请求
	public static final int GET = 2; // get请求
	public static final int PUT = 3; // put请求
	public static final int DELETE = 4; // delete请求
	
	private int fanhuima = -1;
	private String where = null;
	private int type = -1;
	private String result;
	
	/**
	 * HttpTaskResultObject passes the status code, the body, its what tag as where, and the
	 * request type, in that order.
	 */
	public TaskResult(int fanhuima, String result,String where, int type) {
		this.fanhuima = fanhuima;
		this.where =  where;
		this.type = type;
		this.result=result;
	}
	public int getFanhuima() {
		return fanhuima;
	}
	public String getResult() {
		return result;
	}
	public int getType() {
		return type;
	}
	public String getWhere() {
		return where;
	}
	public void setFanhuima(int fanhuima) {
		this.fanhuima = fanhuima;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setWhere(String where) {
		this.where = where;
	}
	@Override
	public String toString() {
		return "TaskResult [fanhuima=" + fanhuima + ", where=" + where
				+ ", type=" + type + ", result=" + result + "]";
	}
	
}

/*
 * Holds one status reply as a Serializable value: switch states, inlet and outlet TDS, waste water
 * ratio, five filter flags, five filter life values, a return code and its message. Every device
 * value is kept as a String exactly as set, with no parsing or checks. returnCode starts at -1
 * until set, and toString writes out every field for logging.
 */
package com.alrevo.smarthome.waterpurifier;

import java.io.Serializable;

public class WaterReturnInfo implements Serializable{

	/**
	 * Fixed so serialized copies stay readable after compatible class changes; changing it makes
	 * older serialized copies fail to load.
	 */
	private static final long serialVersionUID = -3207997726646553284L;

	/*
	 * 开关状态
	 */
	private String devId; //设备ID
	private String masterSwitch; //总开关
	private String controlSwitch; //控制状态开关
	private String cleanSwitch; //冲洗状态开关
	private String waterInlet; //进水
	private String bucketfull; //接水盆满状态位
	/*
	 * 系统信息
	 */
	private String wfr; //废水比
	private String tds01; //进水TDS
	private String tds02; //出水TDS
	/*
	 * 滤芯状态位
	 */
	private String flt1flag;
	/**
	 * Each filter stage has a flag field and a separate life field below; nothing here ties one to
	 * the other.
	 */
	private String flt2flag;
	private String flt3flag;
	private String flt4flag;
	private String flt5flag;
	
	/*
	 * 滤芯寿命
	 */
	private String flt1; //第一级
	private String flt2; //第二级
	private String flt3; //第三级
	private String flt4; //第四级
	private String flt5; //第五级
	/*
	 * 返回码
	 */
	private int returnCode = -1;
	private String errMsg; //返回码描述
	
	@Override
	public String toString() {
		// The label starts with "ReturnInfoVo" and lists fields in a different order from their
		// declaration; unset fields print as null.
		return "ReturnInfoVo [devId=" + devId + ", controlSwitch="
				+ controlSwitch + ", cleanSwitch=" + cleanSwitch
				+ ", waterInlet=" + waterInlet + ", bucketfull=" + bucketfull
				+ ", masterSwitch=" + masterSwitch + ", wfr=" + wfr + ", tds01="
				+ tds01 + ", tds02=" + tds02 + ", returnCode=" + returnCode
				+ ", errMsg=" + errMsg + ", flt1flag=" + flt1flag + ", flt2flag="
				+ flt2flag +", flt3flag=" + flt3flag 
				+ ", flt4flag=" + flt4flag +", flt5flag=" + flt5flag 
				+ ", flt1=" + flt1 + ", flt2=" + flt2 +", flt3=" + flt3 
				+ ", flt4=" + flt4 + ", flt5=" + flt5 
				+ "]";
	}
	
	public String getFlt1flag() {
		return flt1flag;
	}
	public void setFlt1flag(String flt1flag) {
		this.flt1flag = flt1flag;
	}
	public String getFlt2flag() {
		return flt2flag;
	}
	public void setFlt2flag(String flt2flag) {
		this.flt2flag = flt2flag;
	}
	public String getFlt3flag() {
		return flt3flag;
	}
	public void setFlt3flag(String flt3flag) {
		this.flt3flag = flt3flag;
	}
	public String getFlt4flag() {
		return flt4flag;
	}
	public void setFlt4flag(String flt4flag) {
		this.flt4flag = flt4flag;
	}
	public String getFlt5flag() {
		return flt5flag;
	}
	public void setFlt5flag(String flt5flag) {
		this.flt5flag = flt5flag;
	}
	public String getFlt1() {
		return flt1;
	}
	public void setFlt1(String flt1) {
		this.flt1 = flt1;
	}
	public String getFlt2() {
		return flt2;
	}
	public void setFlt2(String flt2) {
		this.flt2 = flt2;
	}
	public String getFlt3() {
		return flt3;
	}
	public void setFlt3(String flt3) {
		this.flt3 = flt3;
	}
	public String getFlt4() {
		return flt4;
	}
	public void setFlt4(String flt4) {
		this.flt4 = flt4;
	}
	public String getFlt5() {
		return flt5;
	}
	public void setFlt5(String flt5) {
		this.flt5 = flt5;
	}
	
	/**
	 * Returns -1 until setReturnCode is called, since the field starts at -1 rather than 0.
	 */
	public int getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	
	
	public String getControlSwitch() {
		return controlSwitch;
	}
	public void setControlSwitch(String controlSwitch) {
		this.controlSwitch = controlSwitch;
	}
	public String getCleanSwitch() {
		return cleanSwitch;
	}
	public void setCleanSwitch(String cleanSwitch) {
		this.cleanSwitch = cleanSwitch;
	}
	public String getWfr() {
		return wfr;
	}
	public void setWfr(String wfr) {
		this.wfr = wfr;
	}
	/**
	 * TDS values are held as text, so callers must parse them before any numeric use.
	 */
	public String getTds01() {
		return tds01;
	}
	public void setTds01(String tds01) {
		this.tds01 = tds01;
	}
	public String getTds02() {
		return tds02;
	}
	public void setTds02(String tds02) {
		this.tds02 = tds02;
	}
	
	public String getDevId() {
		return devId;
	}
	public void setDevId(String devId) {
		this.devId = devId;
	}
	public String getMasterSwitch() {
		return masterSwitch;
	}
	public void setMasterSwitch(String masterSwitch) {
		this.masterSwitch = masterSwitch;
	}
	public String getWaterInlet() {
		return waterInlet;
	}
	public void setWaterInlet(String waterInlet) {
		this.waterInlet = waterInlet;
	}
	public String getBucketfull() {
		return bucketfull;
	}
	public void setBucketfull(String bucketfull) {
		this.bucketfull = bucketfull;
	}
	
	
}

/*
 * Holds the header fields and payload of one IR data packet, each as a text string behind getters
 * and setters. A new instance starts with fixed defaults for version, packet type, device type and
 * net flag. Button number, both lengths, sequence number, check byte and payload start as ""
 * rather than null. Nothing here computes the lengths or the check byte from the payload, so they
 * stay as set until a caller changes them.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

public class IRdataPackegVO implements Serializable{
	private static final long serialVersionUID = -8666378496448660542L;
	private String version = "02";//版本号
	private String packegType;//数据包类型
	private String devType = "01";//设备类型1
	private String netFlag = "02";// netFlag,与类型一起决定设备模式
	private String buttonNum = "";//模块id号码
	private String totalLenth = "";//总长度
	private String serNum = "";//序号
	private String currLenth = "";//当前包长度
	private String checkByte = "";//校验字节
	private String valueMap = "";//实际数据 Hex编码不含分隔符

	public IRdataPackegVO() {
        super();
        // Packet type is the only default assigned in the constructor instead of at the field; the
        // field initialisers run first, then this line, on every new instance.
        this.packegType = "0E";
    }
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPackegType() {
		return packegType;
	}
	public void setPackegType(String packegType) {
		this.packegType = packegType;
	}
	public String getDevType() {
		return devType;
	}
	public void setDevType(String devType) {
		this.devType = devType;
	}
	public String getNetFlag() {
		return netFlag;
	}
	public void setNetFlag(String netFlag) {
		this.netFlag = netFlag;
	}
	public String getButtonNum() {
		return buttonNum;
	}
	public void setButtonNum(String buttonNum) {
		this.buttonNum = buttonNum;
	}
	public String getTotalLenth() {
		return totalLenth;
	}
	public void setTotalLenth(String totalLenth) {
		this.totalLenth = totalLenth;
	}
	public String getSerNum() {
		return serNum;
	}
	public void setSerNum(String serNum) {
		this.serNum = serNum;
	}
	public String getCurrLenth() {
		return currLenth;
	}
	public void setCurrLenth(String currLenth) {
		this.currLenth = currLenth;
	}
	public String getCheckByte() {
		return checkByte;
	}
	public void setCheckByte(String checkByte) {
		this.checkByte = checkByte;
	}
	public String getValueMap() {
		return valueMap;
	}
	public void setValueMap(String valueMap) {
		this.valueMap = valueMap;
	}

}

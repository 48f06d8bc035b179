/*
 * Mutable holder with a getter and setter per field and no constructor, so returnCode starts at 0
 * and the two texts at null until they are set.
 */
package com.alrevo.smarthome.entity;

/**
 * The outcome of a gateway reply: a return code, its text and an extra code.
 */
public class ResultBean {

	private int returnCode;
	private String strResult;
	private String ext1;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getStrResult() {
		return strResult;
	}

	public void setStrResult(String strResult) {
		this.strResult = strResult;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
}

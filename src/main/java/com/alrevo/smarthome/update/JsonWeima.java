/*
 * Holds one update record as a mutable bean: version code, numeric version name, download URL,
 * byte size and description, which ApkUpdateTask reads through its getters.
 */
package com.alrevo.smarthome.update;

public class JsonWeima {
	private int versionCode;
	/**
	 * Stored as a float, so the version name is kept as a number, not as text.
	 */
	private float versionName;
	private String URL;
	/**
	 * Expected APK size in bytes; ApkUpdateTask compares it with free space and uses it as the
	 * progress total.
	 */
	private long size;
	private String des;
	public JsonWeima(int versionCode, float versionName, String uRL, long size,
			String des) {
		super();
		this.versionCode = versionCode;
		this.versionName = versionName;
		URL = uRL;
		this.size = size;
		this.des = des;
	}
	public String getDes() {
		return des;
	}
	public long getSize() {
		return size;
	}
	public String getURL() {
		return URL;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public float getVersionName() {
		return versionName;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(float versionName) {
		this.versionName = versionName;
	}
	/**
	 * Lists every field, for logging or debugging output.
	 */
	@Override
	public String toString() {
		return "JsonWeima [versionCode=" + versionCode + ", versionName="
				+ versionName + ", URL=" + URL+ ", size="
				+ size + ", des=" + des + "]";
	}
}

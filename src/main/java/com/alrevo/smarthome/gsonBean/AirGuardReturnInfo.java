/*
 * All five readings, id included, are held as text with plain getters and setters and start null.
 * A caller that turns co, pm, temp or humidity into numbers must handle null and non-numeric text
 * itself.
 */
package com.alrevo.smarthome.gsonBean;

/**
 * One reading of an air monitor, as DataAnalysisUtils parses it from the device's frame.
 */
public class AirGuardReturnInfo {

	private String id;
	private String co;
	private String pm;
	private String temp;
	private String humidity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
}

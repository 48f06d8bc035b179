/*
 * Mutable holder filled one field at a time: day can only be set, weekday is a number, and both
 * temperatures and the weather are text.
 */
package com.alrevo.smarthome.gsonBean;

/**
 * One day of the weather forecast that the air monitor's chart shows.
 */
public class WeatherItemBean {

	private String day;
	/**
	 * An int, so it reads 0 until setWeekday is called.
	 */
	private int weekday;
	/**
	 * Kept as text, with no unit or number check here.
	 */
	private String day_air_temperature;
	private String night_air_temperature;
	private String weather;

	public void setDay(String day) {
		this.day = day;
	}

	public int getWeekday() {
		return weekday;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public String getDay_air_temperature() {
		return day_air_temperature;
	}

	public void setDay_air_temperature(String day_air_temperature) {
		this.day_air_temperature = day_air_temperature;
	}

	public String getNight_air_temperature() {
		return night_air_temperature;
	}

	public void setNight_air_temperature(String night_air_temperature) {
		this.night_air_temperature = night_air_temperature;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
}

/*
 * ActiveAndroid model: each @Column field becomes a column of the testbuzzer table, and each saved
 * instance is one report row.
 */
package com.alrevo.smarthome.component;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One state report of a buzzer under test.
 */
@Table(name = "testbuzzer")
public class TestBuzzerInfo extends Model {

	@Column
	private String buzzerId;
	/**
	 * state and time are stored as the given text; nothing here parses or checks them.
	 */
	@Column
	private String state;
	@Column
	private String time;
	/**
	 * An int column that stays 0 when never set.
	 */
	@Column
	private int power;

	public String getBuzzerId() {
		return buzzerId;
	}

	public void setBuzzerId(String buzzerId) {
		this.buzzerId = buzzerId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}
}

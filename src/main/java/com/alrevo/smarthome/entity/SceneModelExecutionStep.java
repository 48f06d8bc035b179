/*
 * The constructor takes every column and fixes the values; only step has a getter, and the other
 * fields have no accessor.
 */
package com.alrevo.smarthome.entity;

/**
 * One step of a scene (a row of scenemodel_execute): what it does to a device, and its place.
 */
public class SceneModelExecutionStep {

	private int id;
	private String devtype;
	private String executionstep;
	private int sdrid;
	private int step;

	public SceneModelExecutionStep(int id, String devtype, String executionstep, int sdrid, int step) {
		this.id = id;
		this.devtype = devtype;
		this.executionstep = executionstep;
		this.sdrid = sdrid;
		this.step = step;
	}

	public int getStep() {
		return step;
	}
}

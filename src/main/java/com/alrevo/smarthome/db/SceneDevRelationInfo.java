/*
 * Maps the ActiveAndroid table scene_device_relative. Each row links a gwId, a sceneName and a
 * devId with a boolean chooseState. Every column field is also marked @Expose, so Gson writes and
 * reads all four fields even when it is configured to skip non-exposed ones.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "scene_device_relative")
public class SceneDevRelationInfo extends Model {
	
	@Expose
	@Column()
	private String gwId;
	
	/**
	 * 情景名字
	 */
	@Expose
	@Column()
	private String sceneName;
	
	/**
	 * 外接设备编号
	 */
	@Expose
	@Column()
	private String devId;
	
	/**
	 * 设备选择状态
	 */
	@Expose
	@Column()
	private boolean chooseState;
	
	
	public String getGwId() {
		return gwId;
	}

	public void setGwId(String gwId) {
		this.gwId = gwId;
	}

	

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public boolean isChooseState() {
		return chooseState;
	}

	public void setChooseState(boolean chooseState) {
		this.chooseState = chooseState;
	}

}

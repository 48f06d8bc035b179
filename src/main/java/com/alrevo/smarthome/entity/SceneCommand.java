/*
 * Holds one scene command: scene id, net id, device name, command text and scene type, behind
 * getters and setters.
 */
package com.alrevo.smarthome.entity;

public class SceneCommand {

	private int sceneid;
	private String netid;
	private String devname;
	private String command;
	private String scenetype;

	/**
	 * The last two parameters are scenetype then command, the reverse of the field order; both are
	 * Strings, so a swap at a call site compiles silently.
	 */
	public SceneCommand(int sceneid, String netid, String devname,
			String scenetype, String command) {
		super();
		this.sceneid = sceneid;
		this.netid = netid;
		this.devname = devname;
		this.command = command;
		this.scenetype = scenetype;
	}

	public int getSceneid() {
		return sceneid;
	}

	public void setSceneid(int sceneid) {
		this.sceneid = sceneid;
	}

	public String getNetid() {
		return netid;
	}

	public void setNetid(String netid) {
		this.netid = netid;
	}

	public String getDevname() {
		return devname;
	}

	public void setDevname(String devname) {
		this.devname = devname;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getScenetype() {
		return scenetype;
	}

	public void setScenetype(String scenetype) {
		this.scenetype = scenetype;
	}

	@Override
	public String toString() {
		// Prints command before scenetype, following field order rather than constructor order.
		return "SceneCommand [sceneid=" + sceneid + ", netid=" + netid
				+ ", devname=" + devname + ", command=" + command
				+ ", scenetype=" + scenetype + "]";
	}

}

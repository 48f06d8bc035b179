/*
 * Holds one group: a string id and name, a long key id with its key port, and a text delay, all
 * public and set by the constructor.
 */
package com.alrevo.smarthome.entity;

import java.io.Serializable;

public class Group implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public long keyId;
	public String keyPort;
	public String delay;
	public Group(String id, String name, long keyId, String keyPort,
			String delay) {
		super();
		this.id = id;
		this.name = name;
		this.keyId = keyId;
		this.keyPort = keyPort;
		this.delay = delay;
	}
}

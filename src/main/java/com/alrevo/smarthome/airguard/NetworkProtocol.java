/*
 * Mutable holder of where and how to reach a module. TransparentTransmission.init accepts it only
 * with a non-empty ip and a port above zero, and open() connects to exactly that ip and port.
 */
package com.alrevo.smarthome.airguard;

import java.io.Serializable;

/**
 * How a module is reached: protocol ("TCP" or "UDP"), its role ("Server" or "Client"), port and
 * address, as Utils.decodeProtocol reads them from a module's answer. The water purifier list hands
 * it to the alarm settings as a Serializable extra.
 */
public class NetworkProtocol implements Serializable {
	private String protocol;
	/**
	 * Holds the role text ("Server" or "Client"), not a host; the host is in ip.
	 */
	private String server;
	private int port;
	private String ip;

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}

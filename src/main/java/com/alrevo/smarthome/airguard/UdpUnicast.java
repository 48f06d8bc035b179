/*
 * Holds a UDP socket that close() shuts and clears; close() is synchronized, and a second call
 * does nothing.
 */
package com.alrevo.smarthome.airguard;

import java.net.DatagramSocket;

/**
 * A UDP socket to one module; the screens that hold one only close it.
 */
public class UdpUnicast {
	private DatagramSocket socket;

	public synchronized void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}

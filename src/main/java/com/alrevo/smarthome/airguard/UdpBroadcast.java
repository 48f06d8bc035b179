/*
 * Keeps one broadcast-enabled DatagramSocket between open() and close(). Each send() runs on its
 * own thread: it sends once, collects replies until the window ends, then posts the list to the
 * main looper. send() before open() or after close() returns at once, and no onReceived call
 * follows.
 */
package com.alrevo.smarthome.airguard;

import android.os.Handler;
import android.os.Looper;

import com.alrevo.smarthome.SmartHomeApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UDP broadcast search of the Wi-Fi modules: send() broadcasts a text to the search port
 * (Utils.getUdpPort) and hands every reply that came in within REPLY_WINDOW ms to onReceived, as
 * one batch on the main thread (an empty batch when nothing answered).
 */
public abstract class UdpBroadcast {
	/** Where the search goes; a setting, so a run can point it at one machine. */
	public static String BROADCAST_ADDRESS = "255.255.255.255";
	/**
	 * Measured from the send, not per reply, so replies arriving after 1500 ms are never
	 * collected.
	 */
	private static final int REPLY_WINDOW = 1500;

	private DatagramSocket socket;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public abstract void onReceived(List<DatagramPacket> packets);

	public synchronized void open() {
		// Calling open() again while the socket is open keeps the same socket.
		if (socket != null && !socket.isClosed()) {
			return;
		}
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public void send(final String text) {
		// Read once, so a close() during a search shuts this socket; receive then throws, which
		// ends the search.
		final DatagramSocket s = socket;
		if (s == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<DatagramPacket> packets = new ArrayList<DatagramPacket>();
				try {
					// Encoded with the platform's default charset.
					byte[] data = text.getBytes();
					int port = Utils.getUdpPort(SmartHomeApplication.getInstance());
					s.send(new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), port));
					long end = System.currentTimeMillis() + REPLY_WINDOW;
					long left;
					while ((left = end - System.currentTimeMillis()) > 0) {
						// Each packet gets a new buffer so that every stored reply keeps its own
						// bytes; replies longer than 1024 bytes are cut.
						byte[] buf = new byte[1024];
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						// The timeout shrinks to the time left, so the search never runs past the
						// window; with 400 ms left, for example, the receive waits at most 400 ms.
						// left is at least 1 here, so the timeout is never 0, which would mean
						// wait forever.
						s.setSoTimeout((int) left);
						try {
							s.receive(p);
						} catch (SocketTimeoutException e) {
							break;
						}
						// Trims the data to the reply's length, so onReceived sees only the
						// received bytes.
						p.setData(Arrays.copyOf(p.getData(), p.getLength()));
						packets.add(p);
					}
				} catch (IOException e) {
					// A closed socket or no network ends the search with what came in.
				}
				// Posted after errors as well, so every send that starts a thread ends in exactly
				// one onReceived call.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onReceived(packets);
					}
				});
			}
		}).start();
	}

	public synchronized void close() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}

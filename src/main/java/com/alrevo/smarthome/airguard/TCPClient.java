/*
 * Each open() starts its own thread, which connects with a ten-second timeout and reports the
 * result through onConnect. The thread then passes each read of up to 1024 bytes to onReceive
 * until the stream ends, a read fails, or close() sets the flag. Listener calls come from that
 * worker thread, not from the caller's thread.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP link to a module: open() connects on its own thread, tells the listener whether it
 * connected, then hands it every read until close().
 */
public class TCPClient {

	public interface TCPClientListener {
		void onConnect(boolean isConnected);

		void onReceive(byte[] buff, int length);
	}

	private final String ip;
	private final int port;
	private TCPClientListener listener;
	private volatile Socket socket;
	private volatile boolean closed;

	public TCPClient(String ip, int port, Context context) {
		this.ip = ip;
		this.port = port;
	}

	public void setListener(TCPClientListener listener) {
		this.listener = listener;
	}

	public void open() {
		// Reset here so that a client closed earlier can be opened again.
		closed = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(ip, port), 10 * 1000);
					// Published only after a successful connect, so a close() that runs earlier
					// finds no socket to shut.
					socket = s;
				} catch (IOException e) {
					if (listener != null) {
						listener.onConnect(false);
					}
					return;
				}
				if (listener != null) {
					listener.onConnect(true);
				}
				try {
					InputStream in = s.getInputStream();
					// Every read reuses the same buffer, so a listener that keeps data must copy
					// the first length bytes before returning.
					byte[] buff = new byte[1024];
					int n;
					while (!closed && (n = in.read(buff)) != -1) {
						if (listener != null) {
							listener.onReceive(buff, n);
						}
					}
				} catch (IOException e) {
					// closed
				}
			}
		}).start();
	}

	public void close() {
		closed = true;
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

package com.alrevo.smarthome.airguard;

import android.content.Context;

import com.alrevo.common.utils.HexUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Passes hex commands through to a module over TCP: to the module of setProtocol once open() has
 * connected, else over a connection of its own to the address and port send() is given.
 */
public class TransparentTransmission {
	private static final int TIMEOUT = 3000;
	private NetworkProtocol protocol;
	private volatile Socket socket;

	public TransparentTransmission(Context context) {
	}

	public void setProtocol(NetworkProtocol protocol) {
		this.protocol = protocol;
	}

	public boolean init() {
		return protocol != null && !StringHelper.isEmpty(protocol.getIp()) && protocol.getPort() > 0;
	}

	public void open() {
		final NetworkProtocol p = protocol;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Socket s = new Socket();
					s.connect(new InetSocketAddress(p.getIp(), p.getPort()), TIMEOUT);
					socket = s;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Waits up to the timeout for the write on a worker thread and tells whether it went out. */
	public boolean send(final String hex, final String ip, final int port) {
		final boolean[] sent = new boolean[1];
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = socket;
				boolean own = s == null || protocol == null || !ip.equals(protocol.getIp());
				try {
					if (own) {
						s = new Socket();
						s.connect(new InetSocketAddress(ip, port), TIMEOUT);
					}
					OutputStream out = s.getOutputStream();
					out.write(HexUtil.HexString2Bytes(hex));
					out.flush();
					sent[0] = true;
					if (own) {
						s.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
		try {
			t.join(TIMEOUT * 2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return sent[0];
	}

	public void close() {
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

/*
 * Keeps at most one persistent TCP link, which open() starts on a worker thread after setProtocol
 * and a true init(). Separately, send() makes one-shot writes. The reader turns incoming bytes
 * into hex text and cuts out complete frames. When the owning context is the water purifier list,
 * it posts parsed frames with return code 0 to that list's handler. send() blocks its caller for
 * at most twice the timeout while a worker writes.
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;

import com.alrevo.common.utils.HexUtil;
import com.alrevo.smarthome.waterpurifier.WaterReturnInfo;
import com.alrevo.smarthome.waterpurifier.WaterpurifierListActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * Passes hex commands through to a module over TCP: to the module of setProtocol once open() has
 * connected, else over a connection of its own to the address and port send() is given. The
 * frames the module sends on the open link go to the screen that opened it: a water purifier's
 * status to the water list's checkHandler (103).
 */
public class TransparentTransmission {
	private static final int TIMEOUT = 3000;
	private NetworkProtocol protocol;
	private volatile Socket socket;
	private final Context context;

	public TransparentTransmission(Context context) {
		this.context = context;
	}

	public void setProtocol(NetworkProtocol protocol) {
		this.protocol = protocol;
	}

	/**
	 * Must be true before open(), which reads the ip and port without checking them.
	 */
	public boolean init() {
		return protocol != null && !StringHelper.isEmpty(protocol.getIp()) && protocol.getPort() > 0;
	}

	public void open() {
		// Captured once so that a later setProtocol does not change the address this thread
		// connects to.
		final NetworkProtocol p = protocol;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(p.getIp(), p.getPort()), TIMEOUT);
					// Published before the blocking read so that send() can write on this link and
					// close() can shut it meanwhile.
					socket = s;
					receive(s.getInputStream());
				} catch (IOException e) {
					// close() ends the read on purpose
					if (!s.isClosed()) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/** Reads the link until it closes, handing on each whole frame F0F1F2F3 ... F4F5F6F7 (hex). */
	private void receive(InputStream in) throws IOException {
		StringBuilder buffer = new StringBuilder();
		byte[] chunk = new byte[1024];
		int n;
		while ((n = in.read(chunk)) != -1) {
			// Only the n bytes just read are converted, so bytes left over from an earlier, larger
			// read never enter the text.
			buffer.append(HexUtil.byte2String(Arrays.copyOf(chunk, n)));
			int start;
			int end;
			// The end marker is searched for from start + 8, past the eight-character start
			// marker. Everything up to the frame's end, including text before the start, is then
			// dropped, and an incomplete frame waits in the buffer for more reads. Example: for
			// "AAF0F1F2F301F4F5F6F7", start is 2 and end is 12; the frame is characters 2 to 19,
			// and the first 20 characters are deleted.
			while ((start = buffer.indexOf("F0F1F2F3")) >= 0 && (end = buffer.indexOf("F4F5F6F7", start + 8)) >= 0) {
				String frame = buffer.substring(start, end + 8);
				buffer.delete(0, end + 8);
				if (context instanceof WaterpurifierListActivity) {
					WaterReturnInfo info = DataAnalysisUtils.packegReturnInfo(frame);
					// Frames that fail to parse, or that carry a non-zero return code, are dropped
					// without notice.
					if (info != null && info.getReturnCode() == 0) {
						((WaterpurifierListActivity) context).checkHandler.obtainMessage(103, info).sendToTarget();
					}
				}
			}
		}
	}

	/** Waits up to the timeout for the write on a worker thread and tells whether it went out. */
	public boolean send(final String hex, final String ip, final int port) {
		// A one-element array lets the worker report its result through a final variable.
		final boolean[] sent = new boolean[1];
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = socket;
				// A fresh connection is made when no link is open, no protocol is set, or the ip
				// differs. Only that connection uses the given port; the shared link ignores it.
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
					// Only a connection made here is closed; the shared link stays open for later
					// sends.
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
			// After 6000 ms the caller stops waiting and gets false, even if the worker writes
			// later.
			t.join(TIMEOUT * 2);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the result then reflects whatever the worker had done
			// so far.
			Thread.currentThread().interrupt();
		}
		return sent[0];
	}

	public void close() {
		Socket s = socket;
		// Cleared first so that a later send() makes its own connection instead of using this
		// socket.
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

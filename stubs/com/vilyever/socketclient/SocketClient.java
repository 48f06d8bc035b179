// Stand-in for the vilyever socket client (no registry serves it): a TCP client on java.net.Socket.
// connect() opens the socket on its own thread, which then reads the replies, cuts them as the
// SocketPacketHelper says and hands them to the delegates on the main looper, followed by
// onDisconnected when the peer, a failed connect, a failed write or disconnect() ends the link.
package com.vilyever.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketHeartBeatHelper;
import com.vilyever.socketclient.helper.SocketPacketHelper;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketClient {

    private enum State { Disconnected, Connecting, Connected }

    private final SocketClientAddress address = new SocketClientAddress();
    private final SocketPacketHelper socketPacketHelper = new SocketPacketHelper();
    private final SocketHeartBeatHelper heartBeatHelper = new SocketHeartBeatHelper();
    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.Disconnected;
    private Socket socket;
    private ExecutorService sender;

    public SocketClientAddress getAddress() {
        return address;
    }

    public SocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public SocketHeartBeatHelper getHeartBeatHelper() {
        return heartBeatHelper;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public boolean isConnected() {
        return state == State.Connected;
    }

    public boolean isDisconnected() {
        return state == State.Disconnected;
    }

    public synchronized void connect() {
        if (state != State.Disconnected) {
            return;
        }
        state = State.Connecting;
        final Socket s = new Socket();
        socket = s;
        new Thread(() -> run(s), "SocketClient " + address.getRemoteIP()).start();
    }

    public synchronized void disconnect() {
        if (socket != null) {
            close(socket);
        }
    }

    public synchronized void sendData(final byte[] data) {
        if (state != State.Connected || data == null) {
            return;
        }
        final Socket s = socket;
        sender.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close(s);
            }
        });
    }

    private void run(Socket s) {
        try {
            s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()),
                    address.getConnectionTimeout());
            synchronized (this) {
                if (s.isClosed()) {
                    throw new IOException("disconnected while connecting");
                }
                sender = Executors.newSingleThreadExecutor();
                state = State.Connected;
            }
            mainHandler.post(() -> {
                for (SocketClientDelegate delegate : delegates) {
                    delegate.onConnected(this);
                }
            });
            read(s.getInputStream());
        } catch (IOException | RuntimeException e) {
            // A refused or broken link ends like a closed one: with onDisconnected.
        } finally {
            close(s);
            synchronized (this) {
                if (sender != null) {
                    sender.shutdown();
                    sender = null;
                }
                state = State.Disconnected;
            }
            mainHandler.post(() -> {
                for (SocketClientDelegate delegate : delegates) {
                    delegate.onDisconnected(this);
                }
            });
        }
    }

    private void read(InputStream in) throws IOException {
        byte[] buffer = new byte[Math.max(1, socketPacketHelper.getSegmentLength())];
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        int n;
        while ((n = in.read(buffer)) != -1) {
            byte[] header = socketPacketHelper.getReceiveHeaderData();
            byte[] trailer = socketPacketHelper.getReceiveTrailerData();
            if (trailer == null || trailer.length == 0) {
                deliver(Arrays.copyOf(buffer, n));
                continue;
            }
            pending.write(buffer, 0, n);
            byte[] bytes = pending.toByteArray();
            int start = 0;
            while (true) {
                int bodyStart = start;
                if (header != null && header.length > 0) {
                    int h = indexOf(bytes, header, start);
                    if (h < 0) {
                        // Keeps only what could still be the start of a header.
                        start = Math.max(start, bytes.length - header.length + 1);
                        break;
                    }
                    start = h;
                    bodyStart = h + header.length;
                }
                int t = indexOf(bytes, trailer, bodyStart);
                if (t < 0) {
                    break;
                }
                deliver(Arrays.copyOfRange(bytes, bodyStart, t));
                start = t + trailer.length;
            }
            pending.reset();
            pending.write(bytes, start, bytes.length - start);
        }
    }

    private void deliver(final byte[] data) {
        final SocketResponsePacket packet = new SocketResponsePacket(data);
        mainHandler.post(() -> {
            for (SocketClientDelegate delegate : delegates) {
                delegate.onResponse(this, packet);
            }
        });
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(0, from); i <= bytes.length - part.length; i++) {
            int j = 0;
            while (j < part.length && bytes[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}

/*
 * Runs SocketClient against a ServerSocket on loopback that plays the gateway. connect() registers
 * a delegate that records the callbacks in events and sends a ten-byte frame on connect, and it
 * sets either a header and trailer or a segment length before connecting. readFrame() waits for
 * the connected callback and reads that frame on the server side. await() polls a condition while
 * it runs the main looper, which delivers the delegate's callbacks.
 */
package com.vilyever.socketclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The socket client against a gateway on loopback, set up as the app's callers set it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketClientTest {

    /**
     * Callbacks in order: "connected", each reply as hex, and "disconnected".
     */
    private final List<String> events = new ArrayList<>();

    private SocketClient connect(ServerSocket server, boolean framed) {
        SocketClient client = new SocketClient();
        client.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient c) {
                events.add("connected");
                c.sendData(bytes("F0F1F2F30102F4F5F6F7"));
            }

            @Override
            public void onDisconnected(SocketClient c) {
                events.add("disconnected");
            }

            @Override
            public void onResponse(SocketClient c, SocketResponsePacket packet) {
                events.add(hex(packet.getData()));
            }
        });
        client.getAddress().setConnectionTimeout(10000);
        if (framed) {
            // Framed mode: a reply is the bytes found between the header F0F1F2F3 and the trailer
            // F4F5F6F7.
            client.getSocketPacketHelper().setReceiveHeaderData(bytes("F0F1F2F3"));
            client.getSocketPacketHelper().setReceiveTrailerData(bytes("F4F5F6F7"));
        } else {
            // Unframed mode: no header or trailer is set, so the test expects the bytes to come
            // back exactly as the peer sent them.
            client.getSocketPacketHelper().setSegmentLength(4096);
        }
        client.getAddress().setRemoteIP("127.0.0.1");
        client.getAddress().setRemotePort(server.getLocalPort());
        // The server's backlog of 1 holds this connection until accept() runs after connect
        // returns.
        client.connect();
        return client;
    }

    private static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        // Two hex digits per byte: "F0" parses to 240 and casts to the byte -16. An odd-length
        // string loses its last digit.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        // %02X gives two upper-case digits; for a negative byte such as -16 it adds 256, printing
        // F0.
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** What the client sent from onConnected, once the main looper has run that callback. */
    private byte[] readFrame(Socket peer) throws Exception {
        await(() -> events.contains("connected"));
        peer.setSoTimeout(5000);
        byte[] frame = new byte[10];
        InputStream in = peer.getInputStream();
        // read can return fewer bytes than asked for, so the loop runs until 10 have arrived; the
        // 5 s timeout turns a stalled read into an exception.
        for (int n = 0; n < frame.length; ) n += in.read(frame, n, frame.length - n);
        return frame;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 rounds of idling the looper and sleeping 20 ms, about 2 s, then the condition
        // is asserted one last time.
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void repliesAreSplitOnHeaderAndTrailer() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = connect(server, true);
            try (Socket peer = server.accept()) {
                assertArrayEquals(bytes("F0F1F2F30102F4F5F6F7"), readFrame(peer));
                OutputStream out = peer.getOutputStream();
                // Two replies behind stray bytes, cut inside the second header.
                out.write(bytes("00F0F1F2F3AABBF4F5F6F7F0F1"));
                out.flush();
                // The pause makes the first write likely to be read on its own, so the client has
                // to hold F0F1 until F2F3 completes the header.
                Thread.sleep(50);
                out.write(bytes("F2F3CCF4F5F6F7"));
                out.flush();
                await(() -> events.size() == 3);
                // The stray 00 gives no event, and the header and trailer bytes are stripped,
                // leaving AABB and CC.
                assertEquals(List.of("connected", "AABB", "CC"), events);
                assertTrue(client.isConnected());
            }
            client.disconnect();
            // Disconnecting finishes later, so the state is polled.
            await(client::isDisconnected);
        }
    }

    @Test
    public void unframedRepliesArriveAsReadAndPeerCloseDisconnects() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            SocketClient client = connect(server, false);
            try (Socket peer = server.accept()) {
                readFrame(peer);
                // The framing bytes are sent too; in unframed mode they come back unchanged inside
                // the one event.
                peer.getOutputStream().write(bytes("F0F1F2F30A0BF4F5F6F7"));
                peer.getOutputStream().flush();
                await(() -> events.size() == 2);
            }
            // Leaving the try closed the peer socket; the client must then see the stream end and
            // report "disconnected".
            await(() -> events.size() == 3);
            assertEquals(List.of("connected", "F0F1F2F30A0BF4F5F6F7", "disconnected"), events);
            assertTrue(client.isDisconnected());
        }
    }
}

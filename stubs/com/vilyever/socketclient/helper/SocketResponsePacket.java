// Part of the stand-in for the vilyever socket client (no registry serves it): one reply as the
// client split it off the stream.
package com.vilyever.socketclient.helper;

public class SocketResponsePacket {

    private final byte[] data;

    public SocketResponsePacket(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

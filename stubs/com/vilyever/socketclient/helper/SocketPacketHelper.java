// Part of the stand-in for the vilyever socket client (no registry serves it): how replies are
// cut from the stream. With a header and trailer set, each reply is the bytes between them;
// without, each read of at most segmentLength bytes is one reply.
package com.vilyever.socketclient.helper;

public class SocketPacketHelper {

    private int segmentLength = 4096;
    private byte[] receiveHeaderData;
    private byte[] receiveTrailerData;

    public int getSegmentLength() {
        return segmentLength;
    }

    public void setSegmentLength(int segmentLength) {
        this.segmentLength = segmentLength;
    }

    public byte[] getReceiveHeaderData() {
        return receiveHeaderData;
    }

    public void setReceiveHeaderData(byte[] receiveHeaderData) {
        this.receiveHeaderData = receiveHeaderData;
    }

    public byte[] getReceiveTrailerData() {
        return receiveTrailerData;
    }

    public void setReceiveTrailerData(byte[] receiveTrailerData) {
        this.receiveTrailerData = receiveTrailerData;
    }
}

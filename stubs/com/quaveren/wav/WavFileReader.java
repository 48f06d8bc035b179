// Stand-in for the media SDK's WAV reader (not served anywhere): reads a RIFF/WAVE stream's header
// (the "fmt " chunk, skipping others, up to the "data" chunk) and then the sample bytes.
package com.quaveren.wav;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class WavFileReader {

    private DataInputStream in;
    private WavFileHeader header;
    private long remaining;

    public void openInputStream(InputStream stream) throws IOException {
        in = new DataInputStream(stream);
        if (!"RIFF".equals(readId()) || readIntLE() < 0 || !"WAVE".equals(readId())) {
            throw new IOException("not a RIFF/WAVE stream");
        }
        header = new WavFileHeader();
        while (true) {
            String id = readId();
            long size = readIntLE() & 0xffffffffL;
            if ("fmt ".equals(id)) {
                readShortLE(); // audio format
                header.mNumChannel = readShortLE();
                header.mSampleRate = readIntLE();
                readIntLE(); // byte rate
                readShortLE(); // block align
                header.mBitsPerSample = readShortLE();
                skip(size - 16 + (size & 1));
            } else if ("data".equals(id)) {
                header.mDataSize = size;
                remaining = size;
                if (in.markSupported()) {
                    in.mark(Integer.MAX_VALUE);
                }
                return;
            } else {
                skip(size + (size & 1));
            }
        }
    }

    public WavFileHeader getWavFileHeader() {
        return header;
    }

    /** Reads up to length sample bytes into buffer; 0 once the data chunk is used up. */
    public int readData(byte[] buffer, int offset, int length) {
        int total = 0;
        try {
            while (total < length && remaining > 0) {
                int n = in.read(buffer, offset + total, (int) Math.min(length - total, remaining));
                if (n < 0) {
                    break;
                }
                total += n;
                remaining -= n;
            }
        } catch (IOException e) {
            // A broken stream ends the data like its end does.
        }
        return total;
    }

    /** Goes back to the first sample byte; fails on a stream that cannot go back. */
    public void rewind() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("this stream cannot rewind");
        }
        in.reset();
        in.mark(Integer.MAX_VALUE);
        remaining = header.mDataSize;
    }

    public void closeFile() throws IOException {
        if (in != null) {
            in.close();
        }
    }

    private String readId() throws IOException {
        byte[] id = new byte[4];
        in.readFully(id);
        return new String(id, "US-ASCII");
    }

    private int readIntLE() throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private int readShortLE() throws IOException {
        return Short.reverseBytes(in.readShort());
    }

    private void skip(long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }
}

// Stand-in for the media SDK's WAV header type (not served anywhere): the format fields of a WAV
// file's "fmt " chunk and the length of its "data" chunk, as WavFileReader reads them.
package com.quaveren.wav;

public class WavFileHeader {

    public int mNumChannel;
    public int mSampleRate;
    public int mBitsPerSample;
    public long mDataSize;

    @Override
    public String toString() {
        return "channels=" + mNumChannel + ", sampleRate=" + mSampleRate + ", bitsPerSample="
                + mBitsPerSample + ", dataSize=" + mDataSize;
    }
}

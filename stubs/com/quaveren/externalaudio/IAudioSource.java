package com.quaveren.externalaudio;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media SDK's audio source type (the media engine is not rebuilt): what
 * WavSource implements, with the log listener that it and EMediaManager write to.
 */
public interface IAudioSource {
    interface LogListener {
        void onLog(int logLevel, String log);
    }

    boolean canDecode(String mediaSource);

    void create(String mediaSource, int loopTimes, boolean sendMix);

    void release();

    int getChannelCount();

    int getSampleRate();

    ByteBuffer getDataForPlayout();

    ByteBuffer getDataForSend();
}

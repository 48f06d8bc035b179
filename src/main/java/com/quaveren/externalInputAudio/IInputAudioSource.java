/*
 * Contract for a pull-based input audio source (format, enable flag, data pull, release), plus the
 * log callback type and log level implementations use.
 */
package com.quaveren.externalInputAudio;

import java.nio.ByteBuffer;

public interface IInputAudioSource {

    int sLogLevel = 6;

    public interface LogListener{
        void onLog(int logLevel, String log);
    }

    void setExternalAudioParam(boolean disable, int sampklRate,int channel);

    int getChannelCount();

    int getSampleRate();

    boolean getEnabled();
    
    ByteBuffer getDataForSend();

    void release();
}

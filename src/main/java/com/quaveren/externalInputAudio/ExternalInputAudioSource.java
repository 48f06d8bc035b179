/*
 * Package-private adapter that pulls audio through the shared wrapper singleton. Format and enable
 * queries go to the wrapper's static methods, and data comes through the instance obtained at
 * construction.
 */
package com.quaveren.externalInputAudio;

import java.nio.ByteBuffer;

class ExternalInputAudioSource {
    private ExternalInputAudioSourceWrapper mSourceWrapper;
    public ExternalInputAudioSource(){
        mSourceWrapper = ExternalInputAudioSourceWrapper.getInstance();
    }

    public int getChannelCount() {
        return ExternalInputAudioSourceWrapper.getChannelCount();
    }
    public int getSampleRate() {
        return ExternalInputAudioSourceWrapper.getSampleRate();
    }

    public boolean getEnabled() {
        return ExternalInputAudioSourceWrapper.getEnabled();
    }

    public ByteBuffer getData() {
        return mSourceWrapper.getData();
    }
}

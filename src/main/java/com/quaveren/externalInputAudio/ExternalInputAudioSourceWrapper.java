/*
 * Process-wide static facade over a single ExternalAudioSource. Setters, getters, writes and
 * release all forward to the static audiosource field, which only the private constructor assigns.
 * getInstance must therefore run before any other static method. Setters and release always return
 * 0.
 */
package com.quaveren.externalInputAudio;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ExternalInputAudioSourceWrapper{
    private static final String TAG = "ExternalInputAudioSource";

    private static ExternalInputAudioSourceWrapper instance = null;
    /**
     * Static so that the static methods can reach it. getInstance builds the wrapper only once, so
     * this field is assigned once.
     */
    private static ExternalAudioSource audiosource;

    private ExternalInputAudioSourceWrapper(){
        audiosource = new ExternalAudioSource();
    }

    public static void registerLogListener(IInputAudioSource.LogListener listener){
        ExternalAudioSource.registerLogListener(listener);
    }

    /**
     * Synchronized so that concurrent first calls create only one wrapper.
     */
    public static synchronized ExternalInputAudioSourceWrapper getInstance()  {
        if(instance == null){
            instance = new ExternalInputAudioSourceWrapper();
        }
        return instance;
    }

    public static int setExternalAudioParam(boolean disable, int samplerate, int channelCount) {
        audiosource.setExternalAudioParam(disable, samplerate, channelCount);
        return 0;
    }

    public static int setSampleRate(int sampleRate) {
        audiosource.setSampleRate(sampleRate);
        return 0;
    }

    public static int setChannelCount(int channelCount) {
        audiosource.setChannelCount(channelCount);
        return 0;
    }

    public static int releaseExternalAudio() {
        audiosource.release();
        return 0;
    }

    public static int writeExternalAudioBuffer(byte[] data, int dataSize) {
        // Trims the array when dataSize is smaller: a 4096-byte array with dataSize 3200 queues a
        // copy of the first 3200 bytes. Otherwise the whole array is passed on, and the write's
        // result code is returned.
        return audiosource.writeExternalAudioBuffer(dataSize < data.length ? Arrays.copyOf(data, dataSize) : data);
    }

    public static int getChannelCount(){
        return audiosource.getChannelCount();
    }

    public static int getSampleRate(){
        return audiosource.getSampleRate();
    }

    public static boolean getEnabled(){
        return audiosource.getEnabled();
    }

    public ByteBuffer getData() {
        return audiosource.getDataForSend();
    }
}

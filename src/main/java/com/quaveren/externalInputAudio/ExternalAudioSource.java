/*
 * Buffers raw PCM byte chunks from a producer in a bounded FIFO queue and hands them one at a time
 * to a consumer that pulls audio for sending. writeExternalAudioBuffer copies each chunk into a
 * new direct ByteBuffer and appends it, while getDataForSend removes the oldest chunk. Both sides
 * synchronize on one lock object, wait at most 10 ms when the queue is full or empty, and call
 * notifyAll after every attempt. Sample rate, channel count and the disable flag are only stored
 * and reported back; they never touch the queue. Logging goes through one static listener shared
 * by every instance.
 */
package com.quaveren.externalInputAudio;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class ExternalAudioSource implements IInputAudioSource {
    private final static String TAG = "ExternalInputAudio";
    /**
     * The default listener ignores the level argument and writes every message to the Android log
     * at info level.
     */
    private static LogListener sLogListener = (level, logString) -> Log.i(TAG, logString);

    /**
     * Queue capacity; once this many chunks are pending, writes are dropped with -2.
     */
    private final static int CACHED_BUFFER_SIZE = 500;

    private int channelCount = 1;
    private int sampleRate = 16000;
    private boolean micDisable = false;

    /**
     * Write and read counters each log once per logBufferCount successes and then reset, so the
     * 1000th write logs and sets the count back to 0.
     */
    int writeBufferCount = 0;
    int readBufferCount = 0;
    int logBufferCount = 1000;
    //pcm data buffer,max buffer size is 500
    private final ArrayDeque<ByteBuffer> pcmDataCachedQueue = new ArrayDeque<>(CACHED_BUFFER_SIZE);
    Object lock = new Object();

    public static void registerLogListener(LogListener listener) {
        // A null listener is ignored and the previous one stays active.
        if (listener != null) {
            sLogListener = listener;
        }
    }

    @Override
    public void setExternalAudioParam(boolean disable, int sampklRate, int channel) {
        sLogListener.onLog(IInputAudioSource.sLogLevel, "[" + TAG + "] " + "Try to create ExternalAudio "
                + " Disabled: " + disable + ", SampleRate: " + sampklRate + ", channel: " + channel);
        micDisable = disable;
        sampleRate = sampklRate;
        channelCount = channel;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    @Override
    public int getChannelCount() {
        return channelCount;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public boolean getEnabled() {
        // Reports the inverse of the disable flag given to setExternalAudioParam.
        return !micDisable;
    }

    @Override
    public ByteBuffer getDataForSend() {
        return readExternalAudioBuffer();
    }

    public int writeExternalAudioBuffer(byte[] data) {
        synchronized (lock) {
            // Waits only once, for at most 10 ms, rather than looping; a reader's notifyAll can
            // end the wait early.
            if (pcmDataCachedQueue.size() == CACHED_BUFFER_SIZE) {
                try {
                    lock.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Re-checks after the wait. If the queue is still full, the chunk is dropped and -2 is
            // returned without further blocking.
            if (pcmDataCachedQueue.size() >= CACHED_BUFFER_SIZE) {
                sLogListener.onLog(IInputAudioSource.sLogLevel, "[" + TAG + "] " + "ExternalAudioBuffer is Full");
                lock.notifyAll();
                return -2;
            }

            // Copies the bytes so the caller can reuse its array. Resetting position to 0 lets the
            // reader see all data.length bytes.
            ByteBuffer temp = ByteBuffer.allocateDirect(data.length);
            temp.put(data);
            temp.position(0);

            // Return codes: 0 means queued, -1 means the queue refused the chunk, -2 means the
            // queue was full.
            if (pcmDataCachedQueue.offerLast(temp)) {
                writeBufferCount++;
                if (writeBufferCount == logBufferCount) {
                    sLogListener.onLog(IInputAudioSource.sLogLevel, "[" + TAG + "] " + "writeExternalAudioBuffer Succeed " + " dataSize: " + data.length);
                    writeBufferCount = 0;
                }
                lock.notifyAll();
                return 0;
            } else {
                sLogListener.onLog(IInputAudioSource.sLogLevel, "[" + TAG + "] " + "writeExternalAudioBuffer Failed " + " dataSize: " + data.length);
                lock.notifyAll();
                return -1;
            }
        }
    }

    private ByteBuffer readExternalAudioBuffer() {
        synchronized (lock) {
            // Gives a writer up to 10 ms to supply a chunk before giving up.
            if (pcmDataCachedQueue.isEmpty()) {
                try {
                    lock.wait(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Returns the oldest chunk, or null if the queue is still empty after the wait, so
            // callers must handle null.
            if (!pcmDataCachedQueue.isEmpty()) {
                ByteBuffer result = pcmDataCachedQueue.pollFirst();
                readBufferCount++;
                if (readBufferCount == logBufferCount) {
                    sLogListener.onLog(IInputAudioSource.sLogLevel, "[" + TAG + "] " + "readExternalAudioBuffer Succeed bufferSize: " + result.array().length);
                    readBufferCount = 0;
                }
                lock.notifyAll();
                return result;
            }
            lock.notifyAll();
            return null;
        }
    }

    @Override
    public void release() {
        // Drops all pending chunks; the format settings and counters are kept.
        if (pcmDataCachedQueue != null) {
            pcmDataCachedQueue.clear();
        }
    }
}

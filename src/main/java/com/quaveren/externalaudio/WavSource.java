/*
 * Plays a WAV stream from app assets, an HTTP URL or a local path by cutting it into 10 ms PCM
 * chunks on a background thread and queueing them for playout and, when sendMix is set, a second
 * queue for sending. create opens the stream, reads the header, sizes the chunk, allocates the
 * queues, seeds six decode permits and starts the thread. Each chunk decoded uses one permit, and
 * each poll through a getter gives one back unless another queue is full. At end of data it
 * rewinds while loops remain, otherwise it releases itself.
 */
package com.quaveren.externalaudio;

import android.content.Context;
import android.util.Log;

import com.quaveren.mediamanager.EMediaManager;
import com.quaveren.wav.WavFileHeader;
import com.quaveren.wav.WavFileReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class WavSource implements IAudioSource {

  private static final String TAG = "WavSource";
  /**
   * Limit checked in pollFirstFromCachedQueue: once another queue holds this many chunks, a poll
   * offers no new decode permit.
   */
  private static final int CACHED_BUFFER_SIZE = 6;

  private WavFileReader wavFileReader;
  private String targetFilename;
  private int targetLoopTimes;
  private boolean targetSendMix;

  /**
   * Scratch array reused for every read; decodeFrame copies it into a fresh buffer per queue, so
   * queued chunks never share this array.
   */
  private byte[] _10msBytes;
  private int _10msLength = 0;

  private Context mContext = EMediaManager.getContext();
  private int channelCount;
  private int sampleRate;
  private HttpURLConnection httpURLConnection;

  private final ByteBuffer[] currentBuffer = new ByteBuffer[2];
  /**
   * Each element is one permit for one chunk (the value 0 carries nothing); with capacity 6,
   * offerLast returns false and drops the permit when six are already pending.
   */
  private final LinkedBlockingDeque<Integer> decodeNotifier = new LinkedBlockingDeque(6);
  /**
   * Index 0 feeds playout and index 1 feeds sending; index 1 is allocated only when sendMix is
   * true, so getDataForSend returns null otherwise.
   */
  private final ArrayDeque<ByteBuffer>[] decodedDataCachedQueue = new ArrayDeque[2];
  private Thread decodeThread;

  /**
   * Default listener sends every message to Log.i whatever level is passed.
   */
  private static LogListener sLogListener = (level,txt) -> Log.i(TAG, txt);

  public static void registerLogListener(LogListener listener) {
    // A null listener is ignored and the current one is kept.
    if (listener != null) {
      sLogListener = listener;
    }
  }

  @Override
  public boolean canDecode(String mediaSource) {
    // Case-sensitive suffix check, so "clip.WAV" returns false.
    if (mediaSource.endsWith(".wav")) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void create(String mediaSource, int loopTimes, boolean sendMix) {
    sLogListener
      .onLog(Log.ERROR, "[WavSource] Try to create wav source: " + mediaSource + ", loop times: " + loopTimes);
    targetFilename = mediaSource;
    targetLoopTimes = loopTimes;
    targetSendMix = sendMix;

    InputStream is = null;
    // Source chosen by prefix, for example "/assets/a.wav" opens asset "a.wav", "http" in any case
    // (including https) opens a connection, and anything else is a file path.
    if (mediaSource.startsWith("/assets/")) {
      // Each early return leaves no reader, no queues and no decode thread.
      if (mContext == null) {
        sLogListener.onLog(Log.ERROR, "[WavSource] mContext is null, return.");
        return;
      }
      String targetAssestsFilename = mediaSource.substring("/assets/".length(), mediaSource.length());
      try {
        is = mContext.getAssets().open(targetAssestsFilename);
      } catch (IOException e) {
        sLogListener.onLog(
          Log.ERROR, "[WavSource] Error when creating wav file reader from assets: " + e.getMessage());
        e.printStackTrace();
        return;
      }
    } else if (mediaSource.toLowerCase().startsWith("http")) {
      try {
        // This setting is static and applies to every HttpURLConnection in the process; a redirect
        // then returns 3xx and fails the 200 check.
        HttpURLConnection.setFollowRedirects(false);
        URL url = new URL(mediaSource);

        httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(3000);           //设置连接超时为3秒
        httpURLConnection.setReadTimeout(3000);
        httpURLConnection.setDoInput(true);                                     //设置从主机读取数据
        httpURLConnection.connect();

        // On a non-200 reply the connection stays in the field until release disconnects it.
        if (httpURLConnection.getResponseCode() != 200) {
          sLogListener.onLog(Log.ERROR, "[WavSource] Connect to URL : " + mediaSource + " return response " + httpURLConnection.getResponseCode());
          return;
        }
        is = httpURLConnection.getInputStream();
      } catch (java.net.SocketTimeoutException e) {
        // SocketTimeoutException is a subclass of IOException, so it must be caught first to get
        // its own message.
        sLogListener.onLog(Log.ERROR, "[WavSource] Connect timeout on URL : " + mediaSource);
        return;
      } catch (IOException e) {
        sLogListener.onLog(Log.ERROR, "[WavSource] Connect IOException on URL : " + mediaSource);
        return;
      }
    } else {
      try {
        is = new FileInputStream(mediaSource);
      } catch (IOException e) {
        sLogListener
          .onLog(Log.ERROR, "[WavSource] Error when creating wav file reader from sdcard: " + e.getMessage());
        e.printStackTrace();
        return;
      }
    }
    wavFileReader = new WavFileReader();
    try {
      wavFileReader.openInputStream(is);
    } catch (IOException e) {
      sLogListener
        .onLog(Log.ERROR, "[WavSource] Error when wav reader open input stream: " + e.getMessage());
      e.printStackTrace();
      try {
        is.close();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      wavFileReader = null;
      return;
    }

    WavFileHeader wfh = wavFileReader.getWavFileHeader();
    channelCount = wfh.mNumChannel;
    sampleRate = wfh.mSampleRate;
    int channelRate = wfh.mBitsPerSample / 8;
    // Bytes per 10 ms, for example 44100 Hz, 16-bit stereo gives 441 * 2 * 2 = 1764; integer
    // division drops fractions, so 22050 Hz gives 220 samples rather than 220.5.
    _10msLength = sampleRate / 100 * channelRate * channelCount;
    _10msBytes = new byte[_10msLength];
    int queueNum = sendMix ? 2 : 1;
    for (int i = 0; i < queueNum; i++) {
      decodedDataCachedQueue[i] = new ArrayDeque(6);
    }
    // Six permits let the thread pre-fill up to six chunks before any consumer polls.
    for (int i = 0; i < 6; i++) {
      decodeNotifier.offerLast(0);
    }

    sLogListener.onLog(Log.ERROR,
      "[WavSource] WavSource header: " + wfh.toString() + ", 10ms buffer size: " + _10msLength);
    startDecodeFrameInThread();
  }

  @Override
  public void release() {
    // The thread exits at its next takeFirst, which throws once the interrupt flag is set; this
    // holds too when decodeFrame calls release from the decode thread itself.
    if (decodeThread != null) {
      decodeThread.interrupt();
      decodeThread = null;
    }
    if(httpURLConnection != null){
      httpURLConnection.disconnect();
      httpURLConnection = null;
    }

    if (wavFileReader != null) {
      try {
        wavFileReader.closeFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    wavFileReader = null;
    channelCount = 0;
    sampleRate = 0;
    targetFilename = null;
    targetLoopTimes = 0;

    // Clearing drops pending permits so a stopping thread decodes no further chunks.
    decodeNotifier.clear();
    for(int i = 0; i < decodedDataCachedQueue.length; i ++) {
      if(decodedDataCachedQueue[i] != null ){
        decodedDataCachedQueue[i].clear();
        decodedDataCachedQueue[i] = null;
      }
    }
    for(int i = 0; i < currentBuffer.length; i ++) {
      if(currentBuffer[i] != null) {
        currentBuffer[i].clear();
        currentBuffer[i] = null;
      }
    }
    _10msBytes = null;
    sLogListener.onLog(Log.ERROR, "[WavSource] WavSource released.");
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
  public ByteBuffer getDataForPlayout() {
    return pollFirstFromCachedQueue(0);
  }

  @Override
  public ByteBuffer getDataForSend() {
    return pollFirstFromCachedQueue(1);
  }

  private void startDecodeFrameInThread() {
    sLogListener.onLog(Log.ERROR, "[WavSource] Start audio frame decode thread.");
    // release sets decodeThread to null, so a later create can start a fresh thread.
    if (decodeThread != null) {
      sLogListener.onLog(Log.ERROR, "[WavSource] Audio frame decode thread already started, return.");
      return;
    }
    decodeThread = new Thread(() -> {
      // One permit per chunk; InterruptedException ends the loop, while any other exception is
      // logged and the loop waits for the next permit.
      while (true) {
        try {
          decodeNotifier.takeFirst();
          decodeFrame();
        } catch (InterruptedException e1) {
          break;
        } catch (Exception e2) {
          sLogListener
            .onLog(Log.ERROR, "[WavSource] Error when decoding audio file stream: " + e2.getMessage());
          e2.printStackTrace();
        }
      }
    }, "PcmReadThread");
    decodeThread.start();
  }

  private void decodeFrame() {
    if (wavFileReader != null) {
      // A read of 0 bytes is taken as end of data.
      if (wavFileReader.readData(_10msBytes, 0, _10msBytes.length) == 0) {
        // Post-decrement: loopTimes 2 rewinds at 2 and 1 and releases at 0, giving three passes; a
        // negative count keeps rewinding.
        if (targetLoopTimes-- != 0) {
          sLogListener.onLog(Log.ERROR, "[WavSource] decodeFrame, need to rewind WavSource");
          rewind();
        } else {
          sLogListener.onLog(Log.ERROR, "[WavSource] decodeFrame, need to release WavSource");
          release();
        }
      }

      // After release every queue is null, so nothing is added here.
      for(int i = 0; i < decodedDataCachedQueue.length; i++) {
        if(decodedDataCachedQueue[i] != null) {
          // A separate direct buffer per queue, with position reset to 0 so each consumer reads
          // the chunk from its start.
          ByteBuffer buffer = ByteBuffer.allocateDirect(_10msBytes.length);
          buffer.put(_10msBytes);
          buffer.position(0);
          // ArrayDeque is not thread-safe; the decode thread adds here while consumers poll from
          // their own threads.
          synchronized (decodedDataCachedQueue[i]) {
            decodedDataCachedQueue[i].offerLast(buffer);
          }
        }
      }

    }
  }

  /**
   * Removes one chunk (null if the queue is empty) and offers a decode permit. With one queue a
   * permit is always offered; with two, only if the other holds fewer than six, so for example
   * playout polling while the send queue holds six stops decoding until sending catches up.
   */
  private ByteBuffer pollFirstFromCachedQueue(int index){
    ArrayDeque<ByteBuffer> queue = decodedDataCachedQueue[index];
    if (queue == null) {
      return null;
    }

    boolean notify = false;
    ByteBuffer buffer;
    synchronized (queue) {
      buffer = queue.pollFirst();
      notify = true;
    }

    for (int i = 0; i < decodedDataCachedQueue.length; i++) {
      ArrayDeque<ByteBuffer> other = decodedDataCachedQueue[i];
      if (i != index && other!=null) {
        synchronized (other) {
          if (other.size() < CACHED_BUFFER_SIZE) {
            notify = true;
          } else {
            notify = false;
            break;
          }
        }
      }
    }

    if (notify) {
      decodeNotifier.offerLast(0);
    }
    return buffer;
  }

  /**
   * If rewinding the reader throws, the source is rebuilt by release and create, which run on the
   * decode thread; the old thread then exits on its interrupt while create starts a new one.
   */
  private void rewind() {
    try {
      wavFileReader.rewind();
      sLogListener.onLog(Log.ERROR, "[WavSource] Source restarted by rewind.");
    } catch (Exception e) {
      // Copies are taken because release clears these fields; the loop count passed on is already
      // decremented.
      String targetFilename = this.targetFilename;
      int targetLoopTimes = this.targetLoopTimes;
      boolean targetSendMix = this.targetSendMix;
      release();
      create(targetFilename, targetLoopTimes, targetSendMix);
      sLogListener
        .onLog(Log.ERROR, "[WavSource] Source restarted by recreate.");
    }
  }
}

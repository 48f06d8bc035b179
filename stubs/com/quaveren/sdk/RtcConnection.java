package com.quaveren.sdk;

/**
 * Stand-in for the media SDK's peer connection (the media engine is not rebuilt); a stream
 * subscription only holds one.
 */
public class RtcConnection {
}

package com.hyphenate.chat;

/**
 * Stand-in for the Easemob SDK's live-stream audio settings (the chat service is not rebuilt);
 * EMLiveConfig only holds one.
 */
public class EMAudioConfig {
}

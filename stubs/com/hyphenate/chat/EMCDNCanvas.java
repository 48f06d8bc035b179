package com.hyphenate.chat;

/**
 * Stand-in for the Easemob SDK's live-stream canvas (the chat service is not rebuilt);
 * EMLiveConfig only holds one.
 */
public class EMCDNCanvas {
}

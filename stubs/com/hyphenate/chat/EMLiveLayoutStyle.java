package com.hyphenate.chat;

/**
 * Stand-in for the Easemob SDK's live-stream layouts (the chat service is not rebuilt).
 */
public enum EMLiveLayoutStyle {
    GRID
}

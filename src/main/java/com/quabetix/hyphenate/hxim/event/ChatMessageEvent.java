package com.quabetix.hyphenate.hxim.event;

/**
 * Posted on the EventBus when the account was signed in elsewhere.
 */
public class ChatMessageEvent {
}

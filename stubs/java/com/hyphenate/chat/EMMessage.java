// Stand-in for the Hyphenate chat SDK's EMMessage: a chat message, handed on by the app unread.
package com.hyphenate.chat;

public class EMMessage {
}

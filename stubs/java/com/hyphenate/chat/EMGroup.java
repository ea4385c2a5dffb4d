// Stand-in for the Hyphenate chat SDK's EMGroup: a chat group.
package com.hyphenate.chat;

public class EMGroup {
}

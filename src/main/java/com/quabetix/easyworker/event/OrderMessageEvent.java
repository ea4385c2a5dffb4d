package com.quabetix.easyworker.event;

/**
 * An order message arrived; the order center refreshes.
 */
public class OrderMessageEvent {
}

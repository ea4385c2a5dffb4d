package com.quabetix.easyworker.event;

/**
 * An order changed state (push message to the app).
 */
public class OrderStateEvent {
}

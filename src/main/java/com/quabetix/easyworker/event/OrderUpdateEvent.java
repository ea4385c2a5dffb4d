package com.quabetix.easyworker.event;

/**
 * The running order changed; its details are reloaded.
 */
public class OrderUpdateEvent {
}

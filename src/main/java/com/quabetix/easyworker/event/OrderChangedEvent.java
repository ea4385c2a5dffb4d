package com.quabetix.easyworker.event;

/**
 * The open order changed; its details are reloaded.
 */
public class OrderChangedEvent {
}

package com.quabetix.easyworker.event;

/**
 * A new location fix was received.
 */
public class LocationUpdateEvent {
}

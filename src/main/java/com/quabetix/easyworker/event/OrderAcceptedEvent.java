package com.quabetix.easyworker.event;

/**
 * A worker accepted an order (push).
 */
public class OrderAcceptedEvent {
}

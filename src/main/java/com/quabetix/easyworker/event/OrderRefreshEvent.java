package com.quabetix.easyworker.event;

/**
 * An order changed state (push service); a waiting screen checks its order again.
 */
public class OrderRefreshEvent {
}

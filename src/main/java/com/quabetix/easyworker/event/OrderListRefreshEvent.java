package com.quabetix.easyworker.event;

/**
 * The order list is out of date (push).
 */
public class OrderListRefreshEvent {
}

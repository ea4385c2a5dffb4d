package com.quabetix.easyworker.event;

/**
 * Asks the bank card list to reload.
 */
public class RefreshEvent {
}

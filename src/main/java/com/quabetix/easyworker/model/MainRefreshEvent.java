package com.quabetix.easyworker.model;

/**
 * Asks the main screen to refresh.
 */
public class MainRefreshEvent {
}

package com.quabetix.easyworker.event;

/**
 * Asks the friends list to reload the contacts.
 */
public class ContactRefreshEvent {
}

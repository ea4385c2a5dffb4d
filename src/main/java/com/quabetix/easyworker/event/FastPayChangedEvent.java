package com.quabetix.easyworker.event;

/**
 * The no-password pay setting was changed.
 */
public class FastPayChangedEvent {
}

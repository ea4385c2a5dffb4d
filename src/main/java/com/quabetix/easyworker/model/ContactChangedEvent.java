package com.quabetix.easyworker.model;

/**
 * The chat contacts or groups changed.
 */
public class ContactChangedEvent {
}

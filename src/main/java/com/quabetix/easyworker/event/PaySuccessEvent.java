package com.quabetix.easyworker.event;

/**
 * A payment went through.
 */
public class PaySuccessEvent {
}

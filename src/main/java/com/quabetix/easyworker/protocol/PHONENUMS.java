package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * A phone number read from the contacts.
 */
public class PHONENUMS implements Serializable {
}

/*
 * Wraps a public mutable USER reference, which the constructor fills with a new USER.
 */
package com.quabetix.easyworker.model;

import com.quabetix.easyworker.protocol.USER;

public class UserHolder {
    public USER user;

    public UserHolder() {
        this.user = new USER();
    }
}

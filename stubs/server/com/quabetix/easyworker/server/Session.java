// Stands in for the app's backend server: one client session, kept by a cookie.
package com.quabetix.easyworker.server;

public class Session {
    public final String id;
    /** The logged-in user's uid, 0 when nobody is logged in. */
    public int uid;
    /** A mobile whose SMS code check_verify accepted, waiting for insign. */
    public String verifiedMobile;

    public Session(String id) {
        this.id = id;
    }
}

/*
 * One instance per process, created when the class loads.
 */
package com.sessionm.api.ext;

/**
 * Stand-in for the SessionM SDK's singleton that the activities use.
 */
public class SessionM extends com.sessionm.api.SessionM {
    private static final SessionM instance = new SessionM();

    public static SessionM getInstance() {
        return instance;
    }
}

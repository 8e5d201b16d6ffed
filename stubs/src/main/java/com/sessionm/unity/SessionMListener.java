/*
 * One shared instance whose name stays null until set.
 */
package com.sessionm.unity;

/**
 * Stand-in for SessionM's Unity listener: keeps the name of the game object that gets callbacks.
 */
public class SessionMListener {
    private static final SessionMListener instance = new SessionMListener();
    private String callbackGameObjectName;

    public static SessionMListener getInstance() {
        return instance;
    }

    public void setCallbackGameObjectName(String callbackGameObjectName) {
        this.callbackGameObjectName = callbackGameObjectName;
    }

    public String getCallbackGameObjectName() {
        return callbackGameObjectName;
    }
}

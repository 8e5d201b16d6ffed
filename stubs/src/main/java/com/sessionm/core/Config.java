/*
 * One shared instance; a(...) overwrites the server type.
 */
package com.sessionm.core;

/**
 * Stand-in for SessionM's configuration: keeps the server type (am by default, an the other).
 */
public class Config {
    public enum ServerType { am, an }

    private static final Config instance = new Config();
    private ServerType serverType = ServerType.am;

    public static Config j() {
        return instance;
    }

    public void a(ServerType serverType) {
        this.serverType = serverType;
    }

    public ServerType getServerType() {
        return serverType;
    }
}

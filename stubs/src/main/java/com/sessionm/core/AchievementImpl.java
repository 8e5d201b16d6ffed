/*
 * Only claimed changes: it starts false, claim() sets it, and nothing sets it back.
 */
package com.sessionm.core;

import com.sessionm.api.AchievementData;

/**
 * Stand-in for SessionM's achievement as its server sends it; a() is the identifier.
 */
public class AchievementImpl implements AchievementData {
    private final String identifier;
    private final String name;
    private final String message;
    private final int mpointValue;
    private final boolean custom;
    private boolean claimed;

    public AchievementImpl(String identifier, String name, String message, int mpointValue, boolean custom) {
        this.identifier = identifier;
        this.name = name;
        this.message = message;
        this.mpointValue = mpointValue;
        this.custom = custom;
    }

    public String a() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getMpointValue() {
        return mpointValue;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void claim() {
        claimed = true;
    }

    @Override
    public String toString() {
        return "Achievement(" + identifier + (claimed ? ", claimed)" : ")");
    }
}

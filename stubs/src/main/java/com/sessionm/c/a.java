/*
 * put turns org.json's checked JSONException into IllegalArgumentException.
 */
package com.sessionm.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for SessionM's JSON object, handed on to org.json.
 */
public class a {
    private final JSONObject json = new JSONObject();

    public static a aA() {
        return new a();
    }

    public void put(String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

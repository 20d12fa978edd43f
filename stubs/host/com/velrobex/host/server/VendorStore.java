package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The vendor server stand-in's data, kept in memory as JSON: one user record per account id
 * (private keys start with "_") and, per account, named lists of stored items; plus lists shared
 * by all users (notices, app versions, weather).
 */
public final class VendorStore {

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonArray> lists = new LinkedHashMap<>();
    private int nextId = 1;

    public synchronized JsonObject user(String account) {
        return account == null ? null : users.get(account);
    }

    public synchronized String createUser(JsonObject user) {
        String id = "u" + nextId++;
        users.put(id, user);
        return id;
    }

    public synchronized void deleteUser(String account) {
        users.remove(account);
        lists.keySet().removeIf(k -> k.startsWith(account + "/"));
    }

    /** The account whose user record has this value under key, or null. */
    public synchronized String find(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            JsonElement v = e.getValue().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The account that has bound this third-party login, or null. */
    public synchronized String findThird(int logintype, String openid) {
        for (Map.Entry<String, JsonObject> e : users.entrySet()) {
            for (JsonElement t : list(e.getKey(), "third")) {
                JsonObject o = t.getAsJsonObject();
                if (o.get("logintype").getAsInt() == logintype && o.get("openid").getAsString().equals(openid)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    public synchronized Iterable<String> accounts() {
        return new java.util.ArrayList<>(users.keySet());
    }

    /** A list of the account (created empty on first use); account null names a shared list. */
    public synchronized JsonArray list(String account, String name) {
        return lists.computeIfAbsent((account == null ? "*" : account) + "/" + name, k -> new JsonArray());
    }
}

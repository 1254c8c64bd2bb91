// Hotel emulator stand-in.
package com.eu.habbo.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextsManager {
    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public void register(String key, String value) { this.texts.putIfAbsent(key, value); }
    public String getValue(String key) { return this.texts.get(key); }
    public void update(String key, String value) { this.texts.put(key, value); }
}

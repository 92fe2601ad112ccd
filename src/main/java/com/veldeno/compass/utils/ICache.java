/*
 * Contract for a string-keyed object store: read, write, delete, test, clear.
 */
package com.veldeno.compass.utils;

public interface ICache {
    Object get(String key);

    void put(String key, Object value);

    void remove(String key);

    boolean contains(String key);

    void clear();
}

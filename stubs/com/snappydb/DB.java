/*
 * Lacks close, exists and the library's other members.
 */
package com.snappydb;

import java.io.Serializable;

/**
 * Stand-in for SnappyDB's key-value store API (no native library runs on the JVM): the nine
 * operations the app uses. DBFactory.open gives a file-backed one.
 */
public interface DB {
    void put(String key, String value) throws SnappydbException;

    void put(String key, Serializable value) throws SnappydbException;

    void put(String key, Serializable[] array) throws SnappydbException;

    void putInt(String key, int i) throws SnappydbException;

    void del(String key) throws SnappydbException;

    String get(String key) throws SnappydbException;

    <T extends Serializable> T get(String key, Class<T> clazz) throws SnappydbException;

    <T extends Serializable> T[] getArray(String key, Class<T> clazz) throws SnappydbException;

    int getInt(String key) throws SnappydbException;
}

/*
 * Wraps a SnappyDB DB so callers of these methods never see SnappydbException. Each call is passed
 * to the wrapped instance, and on failure the stack trace is printed and a fallback is returned:
 * null for object and array reads, 0 for getInt, and nothing for writes. Writing a null String,
 * Serializable or array deletes the key instead of storing it. The wrapped DB comes from the
 * constructor and is used for the object's whole life.
 */
package com.dalneno.foregroundpaper.mainbundle.cache;

import com.snappydb.DB;
import com.snappydb.SnappydbException;

import java.io.Serializable;

public class SafeSnappyDb implements DB {
    private DB db;

    public SafeSnappyDb(DB db) {
        this.db = db;
    }

    /**
     * A null value becomes a delete, so put(key, null) removes an earlier value rather than
     * storing null.
     */
    @Override
    public void put(String key, String value) {
        try {
            if (value == null) {
                db.del(key);
            } else {
                db.put(key, value);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, Serializable value) {
        try {
            if (value == null) {
                db.del(key);
            } else {
                db.put(key, value);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void put(String key, Serializable[] array) {
        try {
            if (array == null) {
                db.del(key);
            } else {
                db.put(key, array);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * An int has no null case, so there is no delete branch here.
     */
    @Override
    public void putInt(String key, int i) {
        try {
            db.putInt(key, i);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void del(String key) {
        try {
            db.del(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String get(String key) {
        try {
            return db.get(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T extends Serializable> T get(String key, Class<T> clazz) {
        try {
            return db.get(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public <T extends Serializable> T[] getArray(String key, Class<T> clazz) {
        try {
            return db.getArray(key, clazz);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A failed read also yields 0, so a caller cannot tell a missing or unreadable key from a
     * stored 0.
     */
    @Override
    public int getInt(String key) {
        try {
            return db.getInt(key);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return 0;
        }
    }
}

package com.dalneno.foregroundpaper.mainbundle.cache;

import android.content.Context;

import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens each store once by name and keeps it wrapped in a SafeSnappyDb.
 */
public class DbManager {
    private static DbManager instance;
    private Map<String, SafeSnappyDb> dbs = new HashMap<>();

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public synchronized void open(Context context, String name) {
        if (dbs.containsKey(name)) {
            return;
        }
        try {
            dbs.put(name, new SafeSnappyDb(DBFactory.open(context, name)));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public synchronized SafeSnappyDb getDb(String name) {
        return dbs.get(name);
    }
}

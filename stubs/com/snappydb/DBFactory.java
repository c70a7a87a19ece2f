/*
 * Unlike SnappyDB, which keeps keys in a LevelDB store and writes objects with Kryo, every value
 * here must be Java-serializable, nested objects included. A key containing a slash points into a
 * subfolder that open never creates. A failed put can leave a partly written file behind.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Stand-in for SnappyDB's factory. The DB it opens keeps each key as a file, written with Java
 * serialization, in a folder of that name under the app's files dir.
 */
public class DBFactory {

    public static DB open(Context context, String name) throws SnappydbException {
        final File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return new DB() {
            private void write(String key, Object value) throws SnappydbException {
                try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new SnappydbException("Can't write " + key, e);
                }
            }

            private Object read(String key) throws SnappydbException {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
                    return in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new SnappydbException("Can't read " + key, e);
                }
            }

            @Override
            public void put(String key, String value) throws SnappydbException {
                write(key, value);
            }

            @Override
            public void put(String key, Serializable value) throws SnappydbException {
                write(key, value);
            }

            @Override
            public void put(String key, Serializable[] array) throws SnappydbException {
                write(key, array);
            }

            @Override
            public void putInt(String key, int i) throws SnappydbException {
                write(key, i);
            }

            @Override
            public void del(String key) {
                new File(dir, key).delete();
            }

            @Override
            public String get(String key) throws SnappydbException {
                return (String) read(key);
            }

            @Override
            public <T extends Serializable> T get(String key, Class<T> clazz) throws SnappydbException {
                return clazz.cast(read(key));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Serializable> T[] getArray(String key, Class<T> clazz) throws SnappydbException {
                Object[] stored = (Object[]) read(key);
                T[] array = (T[]) Array.newInstance(clazz, stored.length);
                System.arraycopy(stored, 0, array, 0, stored.length);
                return array;
            }

            @Override
            public int getInt(String key) throws SnappydbException {
                return (Integer) read(key);
            }
        };
    }
}

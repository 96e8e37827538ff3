/*
 * Writes and reads one Java-serialized object per key, as a private file in the app's files
 * directory, and reports whether that file exists. Writing replaces any earlier file of the same
 * key.
 */
package com.cylato;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialized objects in the app's private files, one file per key.
 */
public final class InternalStorage {

    private InternalStorage() {
    }

    public static void writeObject(Context context, String key, Object object) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
        try {
            oos.writeObject(object);
        } finally {
            // Closing the object stream also closes its file stream, and the finally does so even
            // when serialization throws.
            oos.close();
        }
    }

    public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key));
        try {
            // The caller casts the result. A key never written makes openFileInput throw
            // FileNotFoundException, which fileExists can check for beforehand.
            return ois.readObject();
        } finally {
            ois.close();
        }
    }

    public static boolean fileExists(Context context, String key) {
        return context.getFileStreamPath(key).exists();
    }
}

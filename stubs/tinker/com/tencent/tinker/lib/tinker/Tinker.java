/* Stand-in for the Tencent Tinker hot-fix SDK's Tinker: the members this app calls; no patch is
   ever loaded, cleaning removes the patch folder and the rom space is that folder's size. */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;

public class Tinker {
    private static Tinker sInstance;

    private final File patchDirectory;

    private Tinker(Context context) {
        patchDirectory = new File(context.getApplicationInfo().dataDir, "tinker");
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            sInstance = new Tinker(context.getApplicationContext());
        }
        return sInstance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }

    /** Null while no patch is loaded, which in this stand-in is always. */
    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return null;
    }

    public void cleanPatch() {
        delete(patchDirectory);
    }

    /** Size of the patch folder in kilobytes. */
    public long getTinkerRomSpace() {
        return size(patchDirectory) / 1024;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}

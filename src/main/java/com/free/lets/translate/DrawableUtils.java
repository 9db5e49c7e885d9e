/*
 * Loads the drawable-utils native library and declares static native methods, all taking an
 * application context and all but one also a module name, each returning a String.
 */
package com.free.lets.translate;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class DrawableUtils {

    static {
        // Runs once when the class is initialized, so the library is linked before any native
        // method can be called; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("drawable-utils");
    }

    public native static String a(@NonNull Context appContext);
    public native static String b(@NonNull Context appContext, @NonNull String moduleName);
    public native static String c(@NonNull Context appContext, @NonNull String moduleName);
    public native static String d(@NonNull Context appContext, @NonNull String moduleName);
    public native static String e(@NonNull Context appContext, @NonNull String moduleName);
    public native static String f(@NonNull Context appContext, @NonNull String moduleName);
    public native static String g(@NonNull Context appContext, @NonNull String moduleName);
    public native static String h(@NonNull Context appContext, @NonNull String moduleName);

}

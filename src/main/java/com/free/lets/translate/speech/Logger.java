/*
 * Static logging front end that writes to Android Logcat under LogcatSink.TAG and prefixes each
 * message with the caller's tag and " - ". Each call compares the shared instance's level with the
 * message's severity by enum order. The level starts at OFF, so nothing is printed until a caller
 * lowers the public level field.
 */
package com.free.lets.translate.speech;

import android.util.Log;

import core.translate.app.common.log.LogcatSink;

public class Logger {

    public LogSink sink;
    public LogLevel level;

    /**
     * Declaration order matters because compareTo uses it: a message prints when the current level
     * is at or before its severity. With level INFO, debug is skipped because INFO comes after
     * DEBUG, while info and error print.
     */
    public enum LogLevel {
        DEBUG, INFO, ERROR, OFF
    }
    private Logger() {
        sink = new LogcatSink();
        level = LogLevel.OFF;
    }

    public static void debug(String tag, String message) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.DEBUG) <= 0) {
            Log.d(LogcatSink.TAG, tag + " - " + message);
        }
    }

    public static void info(String tag, String message) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.INFO) <= 0) {
            Log.i(LogcatSink.TAG, tag + " - " + message);
        }
    }

    public static void error(String tag, String message) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.ERROR) <= 0) {
            Log.e(LogcatSink.TAG, tag + " - " + message);
        }
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        if (LoggerHolder.instance.level.compareTo(LogLevel.ERROR) <= 0) {
            Log.e(LogcatSink.TAG, tag + " - " + message, cause);
        }
    }

    public interface LogSink {
        
    }

    // Lazily created singleton instance
    public static class LoggerHolder {
        public static final Logger instance = new Logger();
    }
}

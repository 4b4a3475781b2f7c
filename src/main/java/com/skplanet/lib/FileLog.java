/*
 * Opens the file in append mode, writes one line and closes it on each call, so each line costs a
 * file open. init only points at the file in the app's files directory; lines before it are
 * dropped, and a later init points at the file again. write is synchronized with init, so lines
 * from several threads don't interleave.
 */
package com.skplanet.lib;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes C3Log's lines to files/skpad-log.txt of the app, one "time level/tag: message" line each.
 * Nothing is written before init.
 */
final class FileLog {
    private static File file;

    private FileLog() {
    }

    static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "skpad-log.txt");
    }

    static void v(String tag, String message) {
        write("V", tag, message);
    }

    static void d(String tag, String message) {
        write("D", tag, message);
    }

    static void i(String tag, String message) {
        write("I", tag, message);
    }

    static void w(String tag, String message) {
        write("W", tag, message);
    }

    static void e(String tag, String message) {
        write("E", tag, message);
    }

    private static synchronized void write(String level, String tag, String message) {
        if (file == null) {
            return;
        }
        // A new SimpleDateFormat is made for each line, and Locale.US keeps the digits the same
        // whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // An IOException drops the line silently, so logging never throws to its caller.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + "/" + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}

/*
 * Provides file helpers for deleting trees, reading and writing line lists, and keeping a debug
 * log in the app's files directory. I/O failures while reading, writing or closing are rethrown as
 * RuntimeException rather than returned.
 */
package com.cysanix.abtest.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class FileUtils {
    /**
     * A null argument is ignored; an IOException from close is rethrown, wrapped in
     * RuntimeException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }

    /**
     * An empty path or missing file counts as deleted. Child delete results are not checked, so a
     * child left behind makes the final directory delete return false.
     */
    public static boolean deleteRecursively(String path) {
        if (AbTestUtils.isEmpty(path)) return true;
        File file = new File(path);
        if (!file.exists()) return true;
        if (file.isFile()) return file.delete();
        else if (!file.isDirectory()) return false;
        for (File f : file.listFiles()) {
            if (f.isFile())
                f.delete();
            else if (f.isDirectory())
                FileUtils.deleteRecursively(f.getAbsolutePath());
        }
        return file.delete();
    }

    public static void clearLog(Context context) {
        FileUtils.deleteRecursively(getLogPath(context));
    }

    /**
     * Example: "/data/files/ab_test.log" gives "/data/files"; a path with no separator gives an
     * empty string.
     */
    public static String parentPath(String path) {
        if (AbTestUtils.isEmpty(path)) return path;
        int index = path.lastIndexOf(File.separator);
        if (index == -1) return "";
        return path.substring(0, index);
    }

    public static String getLogPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/ab_test.log";
    }

    /**
     * Returns false when the path has no parent part, true when the parent already is a directory,
     * otherwise whether mkdirs created it.
     */
    public static boolean ensureParentDir(String path) {
        String parentPath = parentPath(path);
        if (AbTestUtils.isEmpty(parentPath)) return false;
        File parent = new File(parentPath);
        if (parent.exists() && parent.isDirectory()) {
            return true;
        } else {
            return parent.mkdirs();
        }
    }

    public static ArrayList<String> readLines(String path, String charsetName) {
        File file = new File(path);
        ArrayList<String> lines = new ArrayList<String>();
        // A missing path or a directory yields an empty list.
        if (!file.isFile()) return new ArrayList<String>();
        BufferedReader reader = null;
        try {
            String line;
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return lines;
    }

    public static ArrayList<String> readLog(Context context) {
        return FileUtils.readLines(getLogPath(context), "UTF-8");
    }

    /**
     * A null or empty list writes nothing and returns false. Lines are joined by CRLF and one more
     * CRLF ends the batch, so each appended batch starts on a fresh line. Example: [a, b] writes
     * a, CRLF, b, CRLF.
     */
    public static boolean writeLines(String path, List<String> lines, boolean append) {
        if (lines == null || lines.size() <= 0) return false;

        FileWriter writer = null;
        try {
            // The result is not checked; a parent that still does not exist makes opening the
            // writer fail.
            ensureParentDir(path);
            int count = 0;
            writer = new FileWriter(path, append);
            for (String line : lines) {
                if (count++ > 0) writer.write("\r\n");
                writer.write(line);
            }
            writer.write("\r\n");
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            FileUtils.closeQuietly(writer);
        }
        return true;
    }

    public static void appendLog(Context context, List<String> lines) {
        FileUtils.writeLines(getLogPath(context), lines, true);
    }
}

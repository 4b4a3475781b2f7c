/*
 * Keeps no journal. An entry exists when all its value files exist, and file modification time is
 * the recency that eviction sorts by. Readers get open streams through get, which also touches the
 * files. Writers claim a key through edit, write .tmp files, and then commit renames them into
 * place or abort deletes them. Commit does not trim the size; only flush does.
 */
package com.lannotra.pointplus.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 디렉터리 하나에 key 별 파일(key.0, key.1 ...)로 값을 두는 캐시. 쓰기는 .tmp 에 한 뒤 commit 에서
 * 바꿔 넣고, 크기가 maxSize 를 넘으면 가장 오래 쓰지 않은 key 부터 지운다.
 */
final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Keys with an open Editor; commit and abort remove their key, and close clears them all.
     */
    private final Set<String> editing = new HashSet<>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("cannot create " + directory);
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** 값이 모두 있으면 snapshot, 없으면 null */
    synchronized Snapshot get(String key) throws IOException {
        // A key missing any value file counts as absent, so get returns null.
        if (!has(key)) return null;
        InputStream[] inputs = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File f = file(key, i);
            // Touching every file moves the entry to the newest end of flush's ordering.
            f.setLastModified(System.currentTimeMillis());
            inputs[i] = new FileInputStream(f);
        }
        return new Snapshot(inputs);
    }

    synchronized boolean has(String key) {
        for (int i = 0; i < valueCount; i++) if (!file(key, i).isFile()) return false;
        return true;
    }

    /** 같은 key 를 이미 쓰는 중이면 null */
    synchronized Editor edit(String key) {
        // Set.add returns false for a key already being edited, so a second edit of that key gets
        // null until commit or abort.
        return editing.add(key) ? new Editor(key) : null;
    }

    synchronized long size() {
        long size = 0;
        File[] files = directory.listFiles();
        // Pending .tmp files count toward the total too.
        if (files != null) for (File f : files) size += f.length();
        return size;
    }

    synchronized void flush() {
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) return;
        // Oldest first: with maxSize 100 and three 40-byte files (120 in all), only the oldest is
        // deleted, leaving 80.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = size();
        for (File f : files) {
            if (size <= maxSize) break;
            // Files go one at a time, not per key, so a key can lose some of its values and then
            // read as absent through has.
            size -= f.length();
            f.delete();
        }
    }

    synchronized void close() {
        editing.clear();
    }

    final class Snapshot {
        private final InputStream[] inputs;

        private Snapshot(InputStream[] inputs) {
            this.inputs = inputs;
        }

        InputStream getInputStream(int index) {
            return inputs[index];
        }
    }

    final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(directory, key + "." + i + ".tmp");
                    // If a rename fails partway, earlier indexes are already replaced and the key
                    // stays in editing.
                    if (!tmp.renameTo(file(key, i))) throw new IOException("cannot commit " + key);
                }
                editing.remove(key);
            }
        }

        void abort() {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) new File(directory, key + "." + i + ".tmp").delete();
                editing.remove(key);
            }
        }
    }
}

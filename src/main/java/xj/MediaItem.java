package xj;

/** A picture picked in the gallery: its folder (with the trailing "/"), its file name and where it came from. */
public class MediaItem {
    /** A file on the device. */
    public static final int SOURCE_FILE = 1;

    private final String directory;
    private final String fileName;
    private final int sourceType;

    public MediaItem(String directory, String fileName, int sourceType) {
        this.directory = directory;
        this.fileName = fileName;
        this.sourceType = sourceType;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public int getSourceType() {
        return sourceType;
    }
}

package wj;

/** How a picture is kept: mode 1 keeps it whole; fileName is the name it is kept under. */
public class ImageOptions {
    public int mode;
    public String fileName;
}

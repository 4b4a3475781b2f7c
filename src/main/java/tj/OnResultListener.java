package tj;

/** The end of a step that finishes later (a crop being applied): its request, result and data. */
public interface OnResultListener {
    void onResult(int requestCode, Object result, Object data);
}

package unnamed;

/** Checked exception that carries a numeric error code beside its message and cause. */
public class CodedException extends Exception {
	private final int code;

	public CodedException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

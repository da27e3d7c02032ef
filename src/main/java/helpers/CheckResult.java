/*
 * An immutable pair of an error flag and a message, returned by a check so the caller can branch
 * on hasError and show getMessage.
 */
package helpers;

/**
 * The outcome of a check: an error or not, and a short message.
 */
public class CheckResult {
    private final boolean error;
    private final String message;

    public CheckResult(boolean error, String message) {
        this.error = error;
        this.message = message;
    }

    public boolean hasError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}

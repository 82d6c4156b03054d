/* Stand-in for the app's backend (see BackendServer): an error answer. */
package backend;

/**
 * An error answer: the envelope's code and message.
 */
public class BackendException extends Exception {
    private final int code;

    public BackendException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/* Stand-in for the app's backend (see BackendServer): what one route does. */
package backend;

/**
 * Answers one route: returns the envelope's data (a JsonElement or any object Gson writes; null for none; a
 * byte[] is a file, sent as it is), or throws a BackendException for an error code and message.
 */
public interface Handler {
    Object handle(Call call) throws BackendException;
}

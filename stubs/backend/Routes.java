/* Stand-in for the app's backend (see BackendServer): one area of its routes. */
package backend;

/**
 * One area of the backend (start-up, orders, login, ...): it adds its routes to the server. An area keeps its
 * state in the store or in its own fields; a new one is made for each server.
 */
public interface Routes {
    void register(BackendServer server, Store store);
}

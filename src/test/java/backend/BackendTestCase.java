package backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * For a test class against the backend stand-in: the server runs for the class's tests (started before
 * Robolectric makes HealthApp, the app pointed at it).
 */
public abstract class BackendTestCase {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // Static, so one server serves all of the class's tests. It has to start before
        // Robolectric makes HealthApp, which reads the address.
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop(server);
    }
}

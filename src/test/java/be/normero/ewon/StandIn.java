package be.normero.ewon;

import java.io.File;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stubs.server.ApiServer;

/** The API server stand-in, started once on the port the build reserved, and a wait helper. */
public final class StandIn {

    private static ApiServer server;

    private StandIn() {
    }

    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs/server-data.json"), Integer.getInteger("standin.port"), new File("target/stand-in.p12"));
            server.trustInThisJvm();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (AsyncTask results arrive there), at most 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}

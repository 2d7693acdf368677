// The start of the program here, in place of a phone: it starts the API server stand-in with its
// data file, points the app at it (the talk2m.host setting, trust of its certificate), then lets
// Robolectric, the app's host, launch the app as the phone's launcher would (Launch). Run it with
// the README's start command.
package stubs.host;

import java.io.File;
import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.server.ApiServer;

public class Start {

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(Paths.get(System.getProperty("standin.data", "stubs/server-data.json")), 0, new File("target/stand-in.p12"));
        System.setProperty("talk2m.host", "localhost:" + server.port());
        server.trustInThisJvm();
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

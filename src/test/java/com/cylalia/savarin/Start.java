package com.cylalia.savarin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.StubBackend;

/**
 * The start command: starts the stub backend on a free loopback port, points the app at it
 * (savarin.api.url), then shows the launcher's screen under Robolectric (LauncherScreen).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        StubBackend backend = StubBackend.start(0);
        System.setProperty("savarin.api.url", backend.url());
        System.out.println("Backend: " + backend.url());

        Result result = new JUnitCore().run(LauncherScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }

        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

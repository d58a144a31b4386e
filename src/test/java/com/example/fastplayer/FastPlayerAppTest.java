/*
 * Exercises FastPlayerApp.onCreate's crash handling: a report in crash_pending.json is sent to the
 * StubServer and kept while the server is down, and an uncaught exception writes such a report and
 * is still passed on to the previously installed handler.
 */
package com.example.fastplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FastPlayerAppTest {
    private StubServer backend;
    private FastPlayerApp app;
    private File pending;

    @Before
    public void setUp() throws Exception {
        backend = new StubServer();
        System.setProperty("fastplayer.server", backend.baseUrl());
        app = (FastPlayerApp) RuntimeEnvironment.getApplication();
        // The file where the crash handler leaves a report until it is sent.
        pending = new File(app.getFilesDir(), "crash_pending.json");
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("fastplayer.server");
    }

    @Test
    public void startSendsThePendingCrashReportAndKeepsItWhileTheServerIsDown() throws Exception {
        Files.write(pending.toPath(), "{\"trace\":\"earlier crash\"}".getBytes(StandardCharsets.UTF_8));
        // Stopped before onCreate, so the send fails; the sleep gives the background attempt time
        // to fail.
        backend.stop();
        app.onCreate();
        Thread.sleep(1500);
        assertTrue("kept while the server is down", pending.exists());

        backend = new StubServer();
        // The new server has a new URL, so the property must be set again before the second
        // onCreate.
        System.setProperty("fastplayer.server", backend.baseUrl());
        app.onCreate();
        // Polls up to 5 s (50 × 100 ms) for the file to disappear.
        for (int i = 0; i < 50 && pending.exists(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, backend.crashReports.size());
        assertEquals("earlier crash", new JSONObject(backend.crashReports.get(0)).getString("trace"));
        assertTrue("removed once sent", !pending.exists());
    }

    @Test
    public void uncaughtCrashLeavesItsReportAndReachesThePreviousHandler() throws Exception {
        AtomicReference<Throwable> previous = new AtomicReference<>();
        // Installed before onCreate, so the app's handler finds it and passes the crash on.
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> previous.set(th));
        app.onCreate();
        IllegalStateException crash = new IllegalStateException("boom on a worker");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        assertSame(crash, previous.get());
        JSONObject report = new JSONObject(new String(Files.readAllBytes(pending.toPath()), StandardCharsets.UTF_8));
        assertTrue(report.getString("trace").contains("boom on a worker"));
        // The report's "app" field carries the app's version text.
        assertTrue(report.getString("app").contains("4.94"));
    }
}

/*
 * Tests AnnouncementManifestDownloader on its own against a local HTTP server that serves a
 * temporary folder and is started on a free port for each test. sync writes the given manifest
 * into that folder and builds a downloader whose listener records the manifest, the error and that
 * it was called. It points the downloader at the server or a given URL and waits for the listener.
 * The tests check that bad JSON and network failures reach the listener as errors while the stored
 * manifest is left alone, and that a missing image affects only its own entry.
 */
package com.t11.skyview.announcements;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import announcements.host.AnnouncementHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloader's error paths and what it keeps, against the host stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementManifestDownloaderTest {

    private Context context;
    private Path site;
    private HttpServer server;
    private AnnouncementManifest heard;
    private Exception error;
    private boolean called;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        site = Files.createTempDirectory("ann-site");
        Files.copy(Paths.get("stubs/announcements/spring.png"), site.resolve("spring.png"));
        // Port 0 lets the system pick a free port, read back later through server.getAddress.
        server = AnnouncementHost.start(site, 0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(AnnouncementManifest.FILE_KEY, Context.MODE_PRIVATE);
    }

    /**
     * A null manifest leaves the folder as it is, which lets a test request a file that is not
     * there.
     */
    private void sync(String manifest, String url) throws Exception {
        if (manifest != null) {
            Files.write(site.resolve("manifest.json"), manifest.getBytes(StandardCharsets.UTF_8));
        }
        // The listener writes into fields of the test, which the polling loop below reads after
        // each idle.
        AnnouncementManifestDownloader downloader = new AnnouncementManifestDownloader(context, (m, e) -> {
            heard = m;
            error = e;
            called = true;
        });
        downloader.url = url != null ? url : "http://127.0.0.1:" + server.getAddress().getPort() + "/manifest.json";
        downloader.synchronizeAnnouncements();
        // About five seconds (200 × 25 ms); the assert after the loop turns a silent timeout into
        // a failure.
        for (int i = 0; i < 200 && !called; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("listener not called", called);
    }

    @Test
    public void badJsonIsReportedAndTheStoredManifestStays() throws Exception {
        // A valid stored manifest is put in place first so the test can see that it is kept.
        prefs().edit().putString("ann_manifest", "{\"announcements\":[]}").commit();
        sync("{\"announcements\": [", null);
        assertNull(heard);
        assertTrue(error instanceof JSONException);
        assertEquals("{\"announcements\":[]}", prefs().getString("ann_manifest", null));
    }

    @Test
    public void unreachableHostOrMissingManifestIsReported() throws Exception {
        // With no manifest.json in the folder the request fails with an IOException; once the
        // server is stopped the connection itself fails, also as an IOException, and nothing is
        // stored either time.
        sync(null, null);
        assertTrue(error instanceof IOException);
        // Reset so the second wait holds out for the new call instead of passing at once on the
        // earlier one.
        called = false;
        server.stop(0);
        sync(null, null);
        assertTrue(error instanceof IOException);
        assertFalse(prefs().contains("ann_manifest"));
    }

    @Test
    public void missingImageLeavesOnlyThatAnnouncementWithoutFile() throws Exception {
        // Entry a names an image the host has, b names one it lacks, and the third has no id; two
        // entries are expected, so only the id-less one is dropped and b is kept without a file.
        String entry = "{\"id\":\"%s\",\"content\":{\"image\":\"%s\"},\"schedule\":{\"start\":\"2024-01-01T00:00:00Z\"}}";
        sync("{\"announcements\":[" + String.format(entry, "a", "spring.png") + "," + String.format(entry, "b", "gone.png")
                + ",{\"name\":\"no id\"}]}", null);
        assertNull(error);
        assertEquals(2, heard.announcements.size());
        assertTrue(AnnouncementUtil.getFile(context, "a").exists());
        assertFalse(AnnouncementUtil.getFile(context, "b").exists());
        // load reads back what was stored, which must match the two entries the listener heard.
        assertEquals(2, AnnouncementManifest.load(context).announcements.size());
    }
}

/*
 * Tests the shared GDLocationUtils instance against a local https MockWebServer. It checks that
 * init fetches a key list and saves the ids for this package in preferences, that faults save
 * nothing, and that pushed location fixes come back through LocationCallBack. Each test swaps in a
 * client for the local server beforehand, and destroys the instance and stops the server
 * afterwards, because the instance outlives each test.
 */
package com.vallelia.gdrandomidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.veldeno.compass.Fixes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GDLocationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GDLocationUtils utils = GDLocationUtils.Companion.getInstance();
    /**
     * Key callbacks land here as "success" or "error <msg>", so tests can wait on them with a
     * timeout; onGetGDApiKey records nothing.
     */
    private final BlockingQueue<String> keyEvents = new ArrayBlockingQueue<>(10);
    private MockWebServer server;
    private OkHttpClient client;

    private final GDLocationCallBack keyCallBack = new GDLocationCallBack() {
        public void onGetGDApiKey() {
        }

        public void onGetGDApiKeySuccess() {
            keyEvents.add("success");
        }

        public void onGetGDApiKeyError(String msg) {
            keyEvents.add("error " + msg);
        }
    };

    /** The code's own client, pointed at a local https server. */
    @Before
    public void pointClientAtLocalServer() throws Exception {
        server = new MockWebServer();
        client = Fixes.clientFor(server, "package.api.sample.example");
        // The client is replaced on the shared instance before any init, so every request goes to
        // the local server.
        Fixes.setField(utils, "okHttpClient", client);
    }

    @After
    public void tearDown() throws Exception {
        // Calls destroy on the shared instance so that each test ends with it torn down; it is
        // also called mid-test before the second location setup.
        utils.destroy();
        server.shutdown();
    }

    private String savedIds() {
        // The saved ids live under "gd_id" in the "gdlib_tools_config" preferences, or are null
        // when nothing was saved.
        return context.getSharedPreferences("gdlib_tools_config", Context.MODE_PRIVATE).getString("gd_id", null);
    }

    private void waitForCalls() throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, until the client has no running
        // calls.
        for (int i = 0; i < 100 && client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void initSavesThisPackagesKeysFromTheServer() throws Exception {
        // Only the entry whose pkgName is this app's package counts, and its ids are saved joined
        // with commas, so the other entry's "x" is left out.
        server.enqueue(new MockResponse().setBody("[{\"pkgName\":\"other\",\"locationIds\":[{\"id\":\"x\"}]},"
                + "{\"pkgName\":\"com.veldeno.compass\",\"locationIds\":[{\"id\":\"k1\"},{\"id\":\"k2\"}]}]"));
        utils.init(context, true, "default", keyCallBack);
        // init with true asks the server for /json/config.json.
        assertEquals("/json/config.json", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("success", keyEvents.poll(5, TimeUnit.SECONDS));
        assertEquals("k1,k2", savedIds());
    }

    @Test
    public void keyListFaultsSaveNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"pkgName\":\"other\",\"locationIds\":[{\"id\":\"x\"}]}]"));
        utils.init(context, true, "default", keyCallBack);
        server.takeRequest(5, TimeUnit.SECONDS);
        // With no matching package there is no callback to wait on, so the test waits for the call
        // to finish instead.
        waitForCalls();
        assertNull(savedIds());
        // A list without this package saves nothing and reports neither success nor error.
        assertTrue(keyEvents.isEmpty());

        server.enqueue(new MockResponse().setBody("<html>"));
        utils.init(context, true, "default", keyCallBack);
        // A body that is not JSON reports an error with this message and still saves nothing.
        assertEquals("error json analysis setid Error", keyEvents.poll(5, TimeUnit.SECONDS));
        assertNull(savedIds());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        utils.init(context, true, "default", keyCallBack);
        // Offline, init sends no request, so the count stays at the two made above.
        assertEquals(2, server.getRequestCount());
    }

    private static class Recorder implements LocationCallBack {
        /**
         * Only onLocation is recorded; the other callbacks are ignored.
         */
        LocationResult result;

        public void onLocation(LocationResult locationResult) {
            result = locationResult;
        }

        public void onLocationError(int code, String msg) {
        }

        public void onPoiLoad() {
        }

        public void onPoiLoadSuccess() {
        }

        public void onPoiFail(String msg) {
        }
    }

    @Test
    public void aFixArrivesAsALocationResult() throws Exception {
        // Location permission is granted first, then init runs with false and no callback.
        Fixes.grantLocation();
        utils.init(context, false, "default", null);
        Recorder recorder = new Recorder();
        utils.initLocation(false, false, recorder);
        utils.startLocation();
        assertTrue(Fixes.push(39.9087, 116.3975, 0.0, 0f, 20, () -> recorder.result != null));
        // The reported coordinates are three-decimal strings that differ from the pushed values:
        // 39.9087 comes back as "39.910" and 116.3975 as "116.404".
        assertEquals("39.910", recorder.result.getLatitude());
        assertEquals("116.404", recorder.result.getLongitude());
        // The altitude is reported as the fixed text asserted here rather than as a number.
        assertEquals("未知", recorder.result.getAltitude());
        assertTrue(recorder.result.getInChina());

        utils.destroy();
        Recorder poi = new Recorder();
        utils.initLocation(false, true, poi);
        utils.startLocation();
        assertTrue(Fixes.push(39.9087, 116.3975, 52.0, 0f, 20, () -> poi.result != null));
        // With the second initLocation flag set, a pushed fix alone still leaves the poi list
        // null.
        assertNull(poi.result.getPoiList());
    }
}

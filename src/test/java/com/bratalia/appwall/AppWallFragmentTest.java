/*
 * Drives the app wall fragment in Robolectric against a local MockWebServer. Each test queues
 * server replies, then adds the fragment to a plain activity with the fragment's client pointed at
 * that server. It then checks the requests, toasts, refresh control, loaded page and navigation.
 * The toolbar test changes the shared AppWallConfig instance and sets it back.
 */
package com.bratalia.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldeno.compass.Fixes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppWallFragmentTest {
    private static final String BUSY = "服务繁忙 请稍后再试";
    /**
     * A reply with status 1 whose data.url is the page every test expects to load.
     */
    private static final String PAGE = "{\"status\":1,\"msg\":\"ok\",\"data\":{\"url\":\"https://wall.example/list\"}}";
    private final MockWebServer server = new MockWebServer();
    private FragmentActivity activity;
    private AppWallFragment fragment;

    /** The fragment in a plain FragmentActivity, its own client pointed at the local server. */
    private void show(boolean online) throws IOException {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Clearing the active network makes the device look offline before the fragment is added.
        if (!online) {
            shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        fragment = new AppWallFragment();
        // The client field must be replaced before commitNow, since the first request follows from
        // adding the fragment alone, with no click.
        Fixes.setField(fragment, "okHttpClient", Fixes.clientFor(server, "api.appwall.example"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    private View view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private WebView web() {
        return (WebView) view(R.id.app_wall_x5);
    }

    private boolean loaded() {
        // A page counts as loaded once the web view's last loaded URL is the one in PAGE.
        return "https://wall.example/list".equals(shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void statusOneLoadsThePageUnderTheConfiguredToolbar() throws Exception {
        // Set before show so the toolbar uses it; the config is one shared instance, so it is
        // reset to its default at the end.
        AppWallConfig.Companion.getInstance().setToolbarBgColor("#112233");
        server.enqueue(new MockResponse().setBody(PAGE));
        show(true);
        // The request carries the package name, an edition of 111 and the device manufacturer as
        // query parameters.
        assertEquals("/api/Recommendation/getinfo?bname=com.veldeno.compass&edition=111&cname=" + Build.MANUFACTURER,
                server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(Fixes.idle(20, this::loaded));
        // The refresh control stays hidden when the first answer succeeds.
        assertEquals(View.GONE, view(R.id.app_wall_refresh).getVisibility());
        assertEquals("精品推荐", ((TextView) view(R.id.app_wall_title)).getText().toString());
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) view(R.id.app_wall_toolbar).getBackground()).getColor());
        AppWallConfig.Companion.getInstance().setToolbarBgColor("#37474F");
    }

    @Test
    public void failuresShowRefreshWhichAsksAgain() throws Exception {
        // Four replies, one per request: a server error, status 0 with its own message, a body
        // that is not JSON, and finally a good page.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        server.enqueue(new MockResponse().setBody("{\"status\":0,\"msg\":\"暂无推荐\"}"));
        server.enqueue(new MockResponse().setBody("<html>"));
        server.enqueue(new MockResponse().setBody(PAGE));
        show(true);
        View refresh = view(R.id.app_wall_refresh);
        // The 500 reply shows refresh and the busy toast.
        assertTrue(Fixes.idle(20, () -> refresh.getVisibility() == View.VISIBLE && BUSY.equals(ShadowToast.getTextOfLatestToast())));
        refresh.performClick();
        // A status other than 1 shows the server's msg as the toast and keeps refresh visible.
        assertTrue(Fixes.idle(20, () -> "暂无推荐".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        // Unparseable JSON gives the same busy toast as the server error.
        assertTrue(Fixes.idle(20, () -> BUSY.equals(ShadowToast.getTextOfLatestToast())));
        refresh.performClick();
        assertTrue(Fixes.idle(20, this::loaded));
        assertEquals(View.GONE, refresh.getVisibility());
        // Exactly four requests show that each refresh click asks once and that nothing retries on
        // its own.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void offlineAsksNothing() throws Exception {
        show(false);
        // The condition is never met, so the return value is ignored.
        Fixes.idle(1, () -> false);
        // Offline, the fragment shows the network-error toast and sends nothing to the server.
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void linksSettingAndBack() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));
        show(true);
        assertTrue(Fixes.idle(20, this::loaded));
        // A non-http link is taken over by the client, which returns true, and handed to the
        // system as ACTION_VIEW, while the wall page stays loaded.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "market://details?id=x"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=x", market.getDataString());
        assertTrue(loaded());

        view(R.id.app_wall_setting).performClick();
        // The setting button opens the about screen.
        assertEquals("com.idoabout.body.AboutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(web()).setCanGoBack(true);
        // With history, back goes back once in the web view and keeps the activity open; without
        // history, back finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web()).setCanGoBack(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

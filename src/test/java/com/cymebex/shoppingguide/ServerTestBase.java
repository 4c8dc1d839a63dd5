package com.cymebex.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import android.content.Context;

import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Starts the stand-in API server on 127.0.0.1 and points ApiClient at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, "stubs/server/shop-data.tsv");
        System.setProperty(ApiClient.API_URL_SETTING, "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port where nothing listens, so every request fails. */
    protected void breakNetwork() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(ApiClient.API_URL_SETTING, "http://127.0.0.1:" + port + "/");
    }

    /** Signs in through the server's login route and keeps the token as the login page does. */
    protected static void login(String account) {
        Context context = RuntimeEnvironment.getApplication();
        String token = ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(context, "user/login", "account", account))
                .toBlocking().first().getData().get("token");
        LoginUtil.setToken(context, token);
    }

    /** Whether the view is on screen with room to draw in: shown, laid out and not clipped away by its parents. */
    protected static boolean drawn(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Runs the main looper until the condition holds (requests finish on Rx's io threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}

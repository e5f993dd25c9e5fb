/*
 * Checks how RestClient sorts replies into its callbacks: a code 1 success, a code 3 logout, any
 * other code, an HTTP error status and a failed connection, plus which requests carry the saved
 * login token. A local HttpServer picks each reply from the request path, and call() records every
 * callback in order in calls. Because callbacks arrive on the main looper, call() polls and idles
 * that looper until onRequestEnd has recorded "end" or about five seconds pass.
 */
package com.alsania.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alsania.app.db.DBSharedPreferences;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * RestClient's answers sorted by RequestCallbacks: code 1, code 3 (logout), another code, an HTTP
 * error and a failure, and the login token sent to the API host only, against a local server that
 * answers each path with a fixed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbacksTest {

    /**
     * Static, so one server serves every test; unreachableServerIsAFailure stops it and then
     * starts a new one.
     */
    private static HttpServer server;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only /broken gets status 500; every other path gets 200, even the error bodies.
            int status = path.equals("/broken") ? 500 : 200;
            // This is null when no token header was sent, and the concatenation below then writes
            // the text null into the body.
            String token = exchange.getRequestHeaders().getFirst("token");
            // /ok and /token answer code 1, /expired answers code 3, and any other path, such as
            // /refused or /broken, falls through to code 0.
            byte[] body = path.equals("/ok") ? "{\"code\":\"1\",\"data\":\"x\"}".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/token") ? ("{\"code\":\"1\",\"data\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8)
                    : path.equals("/expired") ? "{\"code\":\"3\",\"msg\":\"expired\"}".getBytes(StandardCharsets.UTF_8)
                    : "{\"code\":\"0\",\"msg\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            // The declared content length is the exact body size.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The value ends in a slash, and the tests' bare urls such as "ok" are expected to reach
        // /ok on this server.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        // Cleared so tests that run later do not point at a stopped server.
        System.clearProperty("api.host");
    }

    private void call(String url) throws InterruptedException {
        // Each callback appends a tagged entry, so calls holds the order in which RestClient
        // reported, and "end" is always last.
        RestClient.builder()
                .url(url)
                .success(body -> calls.add("success " + body))
                .error((code, msg) -> calls.add("error " + code + " " + msg))
                .failure(() -> calls.add("failure"))
                .onRequest(new com.alsania.app.net.callback.IRequest() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestEnd() {
                        calls.add("end");
                    }
                })
                .build()
                .post();
        // This allows at most 500 rounds of 10 ms; if "end" never comes, the loop just returns and
        // the test's assertions fail.
        for (int i = 0; i < 500 && !calls.contains("end"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void successPassesTheWholeBody() throws Exception {
        call("ok");
        assertEquals("success {\"code\":\"1\",\"data\":\"x\"}", calls.get(0));
        // A success shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginTokenGoesToTheApiHostOnly() throws Exception {
        // The token is saved before the request, so RestClient can read it when it builds the
        // headers.
        DBSharedPreferences.getPreferences().saveResultString("token", "t1");
        call("token");
        assertEquals("success {\"code\":\"1\",\"data\":\"t1\"}", calls.get(0));
        calls.clear();
        // Same server, but reached through localhost instead of the api.host address; no token
        // header arrives, so the echo is "null".
        call("http://localhost:" + server.getAddress().getPort() + "/token");
        assertEquals("success {\"code\":\"1\",\"data\":\"null\"}", calls.get(0));
    }

    @Test
    public void expiredLoginIsAnErrorAndPostsLogout() throws Exception {
        List<Object> logouts = new ArrayList<>();
        // Records each value posted on the logout channel.
        LiveEventBus.get("logout").observeForever(logouts::add);
        call("expired");
        // An extra idle lets the posted logout reach the observer before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("error 3 expired", calls.get(0));
        assertEquals("expired", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logouts.size());
    }

    @Test
    public void otherCodeIsAnErrorWithItsMessage() throws Exception {
        call("refused");
        assertEquals("error 0 refused", calls.get(0));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorGivesTheStatus() throws Exception {
        call("broken");
        // Only the status is fixed here; the passing message shows the entry if it differs.
        assertTrue(calls.get(0), calls.get(0).startsWith("error 500"));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerIsAFailure() throws Exception {
        // With the server down, the connection is refused and failure runs; finally restarts it,
        // on a new port and api.host, for the later tests.
        server.stop(0);
        try {
            call("ok");
        } finally {
            startServer();
        }
        assertEquals("failure", calls.get(0));
        // onRequestEnd still follows a failure.
        assertEquals("end", calls.get(1));
    }
}

/*
 * Serves four fixed responses from a JDK HttpServer on a free loopback port and sends app-style
 * EasyHttp GETs at them, checking which exception type each one produces. setUp points
 * "mapnavi.server" at this server, and tearDown hands it back to the shared BackendServer so later
 * tests reach that server again. Each request's outcome is captured by its listener and awaited by
 * idling the main looper.
 */
package com.renladex.mapnavi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.hjq.http.EasyHttp;
import com.hjq.http.exception.HttpException;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.renladex.mapnavi.TestSupport;
import com.renladex.mapnavi.http.model.HttpData;
import com.renladex.mapnavi.http.yichang.ResultException;
import com.renladex.mapnavi.http.yichang.TokenException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** RequestHandler's failure kinds, through EasyHttp as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/e500", 500, "{}");
        serve("/e401", 401, "{}");
        serve("/code", 200, "{\"code\":403,\"message\":\"denied\",\"data\":\"x\"}");
        serve("/html", 200, "<html>oops</html>");
        server.start();
        // The trailing slash matters because get() is given paths without a leading slash, such as
        // "e500".
        System.setProperty("mapnavi.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Calling backend() restores the property to the shared server's URL, and starts that
        // server if no earlier test did.
        TestSupport.backend();
    }

    private void serve(String path, int status, String body) {
        server.createContext(path, ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, which is what gets written.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
    }

    /** GETs path as the app does; returns the HttpData or the exception. */
    private static Object get(String path) throws Exception {
        // A one-element array lets the anonymous listener store the outcome; whichever callback
        // fires fills it, and waitUntil spins until it is non-null.
        Object[] result = new Object[1];
        EasyHttp.get(ApplicationLifecycle.getInstance()).api(() -> path)
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        result[0] = data;
                    }

                    @Override
                    public void onFail(Exception e) {
                        result[0] = e;
                    }
                });
        TestSupport.waitUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void failureKinds() throws Exception {
        // assertSame on getClass demands the exact class, not a subclass. Expected results: a 500
        // gives HttpException, a 401 gives TokenException, a 200 with code 403 gives a
        // ResultException holding the parsed HttpData, and a 200 with a non-JSON body gives
        // HttpException.
        assertSame(HttpException.class, get("e500").getClass());
        assertSame(TokenException.class, get("e401").getClass());
        ResultException result = (ResultException) get("code");
        assertEquals("denied", result.getMessage());
        assertEquals(403, result.getHttpData().getCode());
        assertEquals("x", result.getHttpData().getData());
        assertSame(HttpException.class, get("html").getClass());
    }
}

/*
 * Shared helpers called from each test's setup and from its waits, so every test gets its own
 * server on a free port and an HTTP base URL rebuilt from that port.
 */
package com.velnotia.weikefu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.imsdk.IMCloud;
import com.zhouyou.http.EasyHttp;

import backend.ApiServer;

import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in from its default seed with the IM stand-in emptied, points the
 * HTTP client at it, and waits for answers that arrive on the main looper.
 */
public class TestSupport {

    public static ApiServer startBackend() throws Exception {
        IMCloud.reset();
        ApiServer server = ApiServer.start("stubs/backend/seed.json", 0);
        EasyHttp.getInstance().setBaseUrl("http://localhost:" + server.getPort() + "/");
        return server;
    }

    /**
     * Polls every 10 ms and idles the main looper each round so callbacks posted there run. The
     * condition is checked before the deadline, so once it holds the method returns even if late.
     * Otherwise the test fails after about 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Checks the configured ACRA form URI, then points it at a local EchoServer, reports a handled
 * exception and expects a POST that names the exception.
 */
package at.talvenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pepper.android.http.EchoServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void handledCrashIsSentToTheFormUri() throws Exception {
        final EchoServer server = new EchoServer();
        try {
            assertEquals("http://crash.example/crash_acra", ACRA.getConfig().formUri());
            ACRA.getConfig().setFormUri(server.url("/crash_acra"));
            ACRA.getErrorReporter().handleException(new IllegalStateException("handled crash"));

            // The report is sent off the test thread; poll gives null after 30 s, which fails the
            // test.
            final String report = server.mRequests.poll(30, TimeUnit.SECONDS);
            assertTrue(report, report.startsWith("POST /crash_acra\n") && report.contains("IllegalStateException"));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}

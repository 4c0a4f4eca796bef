/*
 * Checks that OEWAWrapper passes tracking calls to SpringMobile only once initialized, reading
 * what was sent from Robolectric's log. Before initialize, a call only logs a warning under the
 * TALVENEX tag. Afterwards each call becomes one logged message carrying the given site and
 * application. A second initialize with string resource ids replaces them.
 */
package pepper.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import at.talvenex.android.container.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OEWAWrapperTest {

    /**
     * Polls every 50 ms, up to 100 times or about 5 s, until at least pCount messages carry the
     * tag, rebuilding the list from the whole log each time. If they never come, it returns what
     * it has, so the assertion fails with a short list instead of hanging.
     */
    private static List<String> waitForLogs(final String pTag, final int pCount) throws InterruptedException {
        final List<String> lMessages = new ArrayList<String>();
        for (int i = 0; i < 100 && lMessages.size() < pCount; i++) {
            Thread.sleep(50);
            lMessages.clear();
            for (final ShadowLog.LogItem lItem : ShadowLog.getLogs()) {
                if (pTag.equals(lItem.tag)) {
                    lMessages.add(lItem.msg);
                }
            }
        }
        // Sorted so the comparison does not depend on logging order; the expected lists are in
        // this order, with '{ac' before '{cp' before '{}'.
        lMessages.sort(null);
        return lMessages;
    }

    @Test
    public void messagesReachTheSdkOnlyAfterInitialisation() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final OEWAWrapper wrapper = OEWAWrapper.instance();
        wrapper.trackPage("early");
        // Nothing was committed early either: the four-message check below reads the whole log and
        // would see a fifth.
        assertEquals(List.of("pepper.android.util.OEWAWrapper$1: OEWAWrapper has not been initialized"), waitForLogs("TALVENEX", 1));

        wrapper.initialize("site1", "app1", context);
        wrapper.trackPage("home");
        wrapper.trackAction("tap");
        // App start commits an empty message and app close one with ac=spring.CLOSED, as the
        // expected list shows.
        wrapper.trackAppStart();
        wrapper.trackAppClose();
        assertEquals(List.of("site=site1 app=app1 {ac=spring.CLOSED}", "site=site1 app=app1 {ac=tap}",
                "site=site1 app=app1 {cp=home}", "site=site1 app=app1 {}"), waitForLogs("SpringMobile", 4));

        // Clearing the log keeps the first initialization's messages out of the next count.
        ShadowLog.clear();
        // This overload takes string resource ids, and SpringMobile logs their resolved text as
        // site and application.
        wrapper.initialize(R.string.container__client_name, R.string.container__setting_device_id__key, context);
        wrapper.trackPage("map");
        assertEquals(List.of("site=Talvenex app=device_id {cp=map}"), waitForLogs("SpringMobile", 1));
    }
}

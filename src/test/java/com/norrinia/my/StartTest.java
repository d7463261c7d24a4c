/*
 * Boots the launcher Splash under Robolectric and advances the main looper three seconds so its
 * delayed hand-off runs. It then builds MainActivity from the intent Splash started, as the system
 * would. The class also holds logs, which the other test classes use to read what was logged under
 * a tag.
 */
package com.norrinia.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zenvenor.quanminsifu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the launcher Splash fades in, then brings up MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The messages logged under a tag, e.g. what reached the Unity and SDK stand-ins. */
    public static List<String> logs(String tag) {
        // Only the message text is kept, dropping level and throwable, so callers compare plain
        // strings in logging order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launcherBringsUpGameWithUnityPlayerAndSendsChannel() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Runs every task posted with a delay of up to 3000 ms; Splash is expected to have
        // finished and started MainActivity within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from next gives MainActivity whatever action and extras Splash put on the
        // intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Any work MainActivity posted during setup runs before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertTrue(logs("MiYuGame").contains("onCreate []"));
        assertTrue(logs("MiYuGame").contains("splash [true]"));
        // The channel message must be sent during start-up on its own, without any call from the
        // test.
        assertTrue(logs("UnityPlayer").contains("UnitySendMessage EventHandle.getChannel(2910)"));
    }
}

/*
 * Covers three small push pieces. The init task hands the shared PushConfig on, and AddMessageTask
 * appends a pushed message to its group before the group's listeners run. The PushActionSwitchMap
 * table numbers the listed actions by ordinal.
 */
package app.chat.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.xiaomi.mipush.sdk.av;
import com.xiaomi.push.dr;
import com.xiaomi.push.hq;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PushPartsTest {
    @Test
    public void initHandsTheCurrentPushConfigurationToThePushService() {
        PushConfig.get().appId = "app-1";
        new PushInitTask().run();
        // assertSame shows that the task hands over the PushConfig singleton itself, so later
        // edits to it stay visible.
        assertSame(PushConfig.get(), dr.configuration);
        assertEquals("app-1", ((PushConfig) dr.configuration).appId);
    }

    @Test
    public void aPushedMessageIsAddedToItsGroupBeforeTheGroupRefreshes() {
        PushHelper.Dispatcher.MessageGroup group = new PushHelper.Dispatcher.MessageGroup();
        hq earlier = new hq();
        hq pushed = new hq();
        group.messages.add(earlier);
        List<List<hq>> refreshed = new ArrayList<>();
        group.listeners.add(refreshed::add);
        new AddMessageTask(group, pushed).run();
        // The listener receives the group's list once, and it already holds both messages, so the
        // add happens before the refresh.
        assertEquals(List.of(List.of(earlier, pushed)), refreshed);
    }

    @Test
    public void pushActionsMapToTheirCompiledCases() {
        // The comparison against six numbers holds only if the enum has exactly these six
        // constants, declared in this order, so that ordinals 0 to 5 map to cases 1 to 6.
        int[] cases = new int[av.values().length];
        for (av action : new av[]{av.DISABLE_PUSH, av.ENABLE_PUSH, av.UPLOAD_HUAWEI_TOKEN,
                av.UPLOAD_FCM_TOKEN, av.UPLOAD_COS_TOKEN, av.UPLOAD_FTOS_TOKEN}) {
            cases[action.ordinal()] = PushActionSwitchMap.$SwitchMap$com$xiaomi$mipush$sdk$av[action.ordinal()];
        }
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6}, cases);
    }
}

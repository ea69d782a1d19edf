/*
 * Drives each profile and group edit of ProfileUpdater against the test server while signed in as
 * a given user. Each test checks both what the callback received and what the server stores
 * afterwards. The run helper turns the asynchronous callback into one string, so each call can be
 * checked with a single assertion.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dw1755.chat.AppHost;

import org.junit.Test;

import java.util.function.BiConsumer;

import chatserver.GroupApi;

public class ProfileUpdaterTest extends AppHost {
    private final ProfileUpdater updater = new ProfileUpdater();

    /** What one call handed its callback: "ok:" + data, or "fail:" + message. */
    private String run(BiConsumer<ProfileUpdater, BaseApi.ApiCallback<String>> call) {
        // A one-element array lets the anonymous callback write a result that the enclosing method
        // can read.
        String[] got = new String[1];
        call.accept(updater, new BaseApi.ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                got[0] = "ok:" + data;
            }

            @Override
            public void onFailure(String msg) {
                got[0] = "fail:" + msg;
            }
        });
        // The answer can arrive on another thread or on the main looper. waitFor keeps idling the
        // looper until a result is set, and fails the test after ten seconds.
        assertTrue(waitFor(() -> got[0] != null));
        return got[0];
    }

    @Test
    public void editsAreStoredAndTheCallbackGetsWhatTheCodeSays() {
        signIn(1);
        assertEquals("ok:null", run((u, cb) -> u.updateNick("小张", cb)));
        assertEquals("ok:null", run((u, cb) -> u.updateSign("天天向上", cb)));
        // The remark and group-name edits hand back the value with its surrounding spaces trimmed.
        // The other edits succeed with null data.
        assertEquals("ok:老李", run((u, cb) -> u.updateRemarkName("2", " 老李 ", cb)));
        assertEquals("ok:null", run((u, cb) -> u.updateIntro("10", "周末一起爬山", cb)));
        assertEquals("ok:相亲相爱一家人", run((u, cb) -> u.updateName("10", "  相亲相爱一家人", cb)));
        assertEquals("ok:null", run((u, cb) -> u.updateNotice("10", "明早八点集合", cb)));
        assertEquals("ok:null", run((u, cb) -> u.updateGroupNick("10", "群主", cb)));

        assertEquals("小张", server.user(1).get("nick").getAsString());
        assertEquals("天天向上", server.user(1).get("sign").getAsString());
        GroupApi groups = server.part(GroupApi.class);
        // The remark is stored for a pair of users, here user 1's remark for user 2.
        assertEquals("老李", groups.remark(1, 2));
        GroupApi.Group group = groups.group(10);
        assertEquals("周末一起爬山", group.intro);
        assertEquals("相亲相爱一家人", group.name);
        assertEquals("明早八点集合", group.notice);
        assertEquals("群主", group.groupNicks.get(1L));
    }

    @Test
    public void refusalsReachOnFailure() {
        // Signed in as user 2, each of the three calls is refused, and the server's message
        // reaches onFailure.
        signIn(2);
        assertEquals("fail:只有群主可以修改", run((u, cb) -> u.updateName("10", "新群名", cb)));
        assertEquals("fail:对方不是你的好友", run((u, cb) -> u.updateRemarkName("3", "王", cb)));
        assertEquals("fail:昵称不能为空", run((u, cb) -> u.updateNick(" ", cb)));
        // The refused edits leave the stored group name and the remark as they were.
        assertEquals("好友群", server.part(GroupApi.class).group(10).name);
        assertNull(server.part(GroupApi.class).remark(2, 3));
    }
}

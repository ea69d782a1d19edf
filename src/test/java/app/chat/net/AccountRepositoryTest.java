/*
 * Tests AccountRepository against the test server provided by AppHost. Each test signs in as a
 * server user, calls a repository method with a Recorder callback and waits for the expected
 * calls. It then checks both the callback sequence and the server's user record. The tests cover
 * fetching the current user, storing two account flags, a server refusal, a connection failure,
 * and reading a time string from the manifest.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dw1755.chat.AppHost;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.response.UserCurrResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class AccountRepositoryTest extends AppHost {
    /** Records what reaches a caller, in order. */
    static class Recorder<T> implements BaseModel.ApiCallback<T> {
        /**
         * Each callback appends one line, so a test can compare the whole sequence, such as
         * success ok followed by finish.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Last successful payload; tests poll it to know the call has returned.
         */
        T data;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            calls.add("success " + data);
        }

        @Override
        public void onFail(String msg) {
            calls.add("fail " + msg);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Test
    public void theCurrentUsersRecordComesFromTheServer() {
        signIn(2);
        Recorder<UserCurrResp> me = new Recorder<>();
        new AccountRepository().fetchCurrentUser(me);
        assertTrue(waitFor(() -> me.data != null));
        assertEquals(2, me.data.id);
        assertEquals("李四", me.data.nick);
        // Once the data is there, only the success entry has been recorded.
        assertEquals(1, me.calls.size());
    }

    @Test
    public void bothFlagsAreStoredOnTheServerAndReportItsMessageThenFinish() {
        signIn(1);
        AccountRepository repository = new AccountRepository();
        Recorder<String> valid = new Recorder<>();
        repository.updateValidFlag(false, valid);
        Recorder<String> search = new Recorder<>();
        repository.updateSearchFlag(true, search);
        // Both requests are in flight together, and the wait ends only when each has delivered
        // success and finish.
        assertTrue(waitFor(() -> valid.calls.size() == 2 && search.calls.size() == 2));
        assertEquals(List.of("success ok", "finish"), valid.calls);
        assertEquals(List.of("success ok", "finish"), search.calls);
        // The server's record shows that the flags were sent with the given values, not just
        // acknowledged.
        assertFalse(server.user(1).get("validFlag").getAsBoolean());
        assertTrue(server.user(1).get("searchFlag").getAsBoolean());
    }

    @Test
    public void aRefusalAndATransportFailureBothReachOnFailThenFinish() {
        // User 99 has no server record, so the server refuses and its message reaches onFail.
        signIn(99);
        Recorder<String> refused = new Recorder<>();
        new AccountRepository().updateValidFlag(true, refused);
        assertTrue(waitFor(() -> refused.calls.size() == 2));
        assertEquals(List.of("fail 用户不存在", "finish"), refused.calls);

        // baseUrl is static and shared by every request, so it is saved here and restored in
        // finally even if an assertion fails.
        String url = BaseReq.baseUrl;
        BaseReq.baseUrl = "http://127.0.0.1:1";
        try {
            Recorder<String> unreachable = new Recorder<>();
            new AccountRepository().updateSearchFlag(true, unreachable);
            assertTrue(waitFor(() -> unreachable.calls.size() == 2));
            // The actual first entry is the assertion message, so a failure shows what arrived.
            assertTrue(unreachable.calls.get(0), unreachable.calls.get(0).startsWith("fail Connection refused"));
            assertEquals("finish", unreachable.calls.get(1));
        } finally {
            BaseReq.baseUrl = url;
        }
    }

    @Test
    public void theApkTimeComesFromTheManifest() {
        // The expected value is the time string stored in the test manifest.
        assertEquals("2026-12-16 00:00:00", new AccountRepository().getOutApkTime(RuntimeEnvironment.getApplication()));
    }
}

/*
 * Sends contact cards to the test server through requests built by ShareCardRequestFactory, signed
 * in as user 1. The first test reads the stored message back to check its type, its sender and the
 * card JSON inside its content. The second test cancels by the factory tag. It then uses a second,
 * uncancelled request as a marker that answers sent earlier have had time to arrive.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dw1755.chat.AppHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortanex.httpclient.model.BaseReq;

import org.junit.Test;

import java.util.List;

public class ShareCardRequestFactoryTest extends AppHost {
    /**
     * Only success is overridden, so done stays false unless the success callback runs.
     */
    private static final class Done extends HttpCallback<Void> {
        boolean done;

        @Override
        public void onSuccess(Void data) {
            done = true;
        }
    }

    @Test
    public void theBuiltRequestPutsAContactCardIntoTheChat() throws Exception {
        signIn(1);
        Done callback = new Done();
        new ShareCardRequestFactory().buildRequest("2", "3", "王五", "/files/avatar3.png").enqueue(callback);
        assertTrue(waitFor(() -> callback.done));

        // The chat is read from the receiver's side: user 2, mode 1, with the sender's id 1 as the
        // link.
        List<JsonObject> messages = server.chats.messages(2, 1, "1");
        JsonObject last = messages.get(messages.size() - 1);
        // msgType 6 marks the card message. uid here is the sender, while the card's own uid is
        // the shared contact.
        assertEquals(6, last.get("msgType").getAsInt());
        assertEquals(1, last.get("uid").getAsInt());
        // content holds the card as a JSON string, so it is parsed a second time to read its
        // fields.
        JsonObject card = JsonParser.parseString(last.get("content").getAsString()).getAsJsonObject();
        assertEquals("3", card.get("uid").getAsString());
        assertEquals("王五", card.get("nick").getAsString());
        assertEquals("/files/avatar3.png", card.get("avatar").getAsString());
    }

    @Test
    public void theRequestIsTaggedWithItsFactory() throws Exception {
        signIn(1);
        List<JsonObject> stored = server.chats.chat(1, 1, "2").messages;
        int before = stored.size();
        ShareCardRequestFactory factory = new ShareCardRequestFactory();
        Done callback = new Done();
        factory.buildRequest("2", "3", "王五", "/files/avatar3.png").enqueue(callback);
        // Cancelling by the factory object stops the callback of the request it built. The message
        // itself still reaches the server, as the growing stored count shows.
        BaseReq.cancel(factory);
        assertTrue(waitFor(() -> stored.size() > before));
        // a second card, sent once the first is stored, answers after the first
        Done control = new Done();
        new ShareCardRequestFactory().buildRequest("2", "3", "王五", "/files/avatar3.png").enqueue(control);
        assertTrue(waitFor(() -> control.done));
        // Even after the later request has answered, the cancelled request's callback has not run.
        assertFalse(callback.done);
    }
}

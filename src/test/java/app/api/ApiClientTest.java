/*
 * Runs ApiClient against a local MockWebServer under Robolectric and checks two things on the
 * wire. The signature header must be the SHA-256 of the timestamp header followed by the exact
 * request body. JsonObject parameters and replies must keep strings, numbers, booleans, arrays,
 * objects and nulls. StubSession.server() runs both before and after each test.
 */
package app.api;

import static org.junit.Assert.*;

import android.content.Context;

import com.milavia.funmatka.utils.SignatureUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.google.gson.JsonObject;
import okhttp3.mockwebserver.*;
import testing.StubSession;
import time.TimeUtils;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        StubSession.server();
        server.start();
        // The client is aimed at the mock server through the base_url system property, so calls
        // such as login land on its root.
        System.setProperty("base_url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        StubSession.server();
    }

    /**
     * Two lowercase hex digits per byte, so the result is always 64 characters.
     */
    private static String sha256Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void signatureIsSha256OfTimestampAndTheExactBodyTheServerGets() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\"}"));
        JsonObject params = new JsonObject();
        params.addProperty("env_type", "Prod");
        // Non-ASCII characters and escaped quotes make the body bytes sensitive to encoding; any
        // change between signing and sending would break the hash match.
        params.addProperty("name", "Rāhul ₹ \"quoted\"");
        params.addProperty("payment_method", 1);
        String body = params.toString();
        // Unit 1000 turns milliseconds into whole seconds.
        String timestamp = TimeUtils.timestamp(1000L);
        String signature = SignatureUtils.sign(timestamp, body);
        assertEquals(sha256Hex(timestamp + body), signature);
        ApiClient.getInstance(ctx).service.login(timestamp, signature, params).execute();

        RecordedRequest sent = server.takeRequest();
        assertEquals("/login", sent.getPath());
        String received = sent.getBody().readUtf8();
        assertEquals(body, received);
        assertEquals(timestamp, sent.getHeader("timestamp"));
        // Recomputing from the headers and body the server actually received proves the signature
        // matches what travelled, not just what was built.
        assertEquals(sha256Hex(sent.getHeader("timestamp") + received), sent.getHeader("signature"));
    }

    @Test
    public void requestAndAnswerTravelAsPlainJsonObjects() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"true\",\"msg\":\"ok\",\"wallet_amt\":120,"
                + "\"flag\":true,\"bids\":[{\"digit\":\"5\"}],\"user\":{\"name\":\"A\"},\"none\":null}"));
        JsonObject params = new JsonObject();
        params.addProperty("mobile", "9000000001");
        params.addProperty("amount", 250);
        // A null-valued property must still be sent as an explicit null, which is why the sent
        // object has three keys.
        params.addProperty("note", (String) null);
        Response<JsonObject> response = ApiClient.getInstance(ctx).service.fetchUserData("1", "s", params).execute();

        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals(3, sent.length());
        assertEquals("9000000001", sent.getString("mobile"));
        assertEquals(250, sent.getInt("amount"));
        assertTrue(sent.isNull("note"));

        JsonObject body = response.body();
        assertEquals(7, body.size());
        assertEquals("true", body.get("status").getAsString());
        assertTrue(body.get("flag").getAsBoolean());
        // The number 120 reads back as the string "120", so callers can treat numeric fields as
        // text.
        assertEquals("120", body.get("wallet_amt").getAsString());
        JSONObject json = new JSONObject(body.toString());
        assertEquals("5", json.getJSONArray("bids").getJSONObject(0).getString("digit"));
        assertEquals("A", json.getJSONObject("user").getString("name"));
        assertTrue(json.isNull("none"));
    }
}

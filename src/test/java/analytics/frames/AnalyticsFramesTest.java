/*
 * Drives the analytics frame classes directly on the JVM: the versioned serializer's stream
 * header, the rule that caps distinct session-property keys, device-property JSON, the
 * notification provider's publishing, and the dispatchers that turn consent and session events
 * into frames on FrameSender's queue. The serializer and drop-rule tests build fresh objects. The
 * dispatcher test shares the FrameSender singleton and clears its queue first.
 */
package analytics.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.consent.Consent;

import com.flurry.sdk.fu;
import com.flurry.sdk.jo;
import com.flurry.sdk.s;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

/** The app's analytics frames, run against the analytics stand-in (no Android needed). */
public class AnalyticsFramesTest {

    // Each version's serializer tags the payload with its version, so a read shows which one ran.
    private static final SerializerFactory<String> FACTORY = version -> new Serializer<String>() {
        @Override
        public void write(OutputStream out, String text) throws IOException {
            // writeUTF stores a two-byte length and then the modified UTF-8 bytes, which readUTF
            // consumes exactly.
            new DataOutputStream(out).writeUTF(text);
        }

        @Override
        public String read(InputStream in) throws IOException {
            // Only reading adds the version, so the prefix shows which factory instance decoded
            // the stream.
            return "v" + version + ":" + new DataInputStream(in).readUTF();
        }
    };

    @Test
    public void versionedSerializerRoundTripsAndRejectsAWrongSignature() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new VersionedSerializer<>("frames", 2, FACTORY).write(out, "hello");

        // The version stored in the stream, not the reader's, picks the serializer.
        String read = new VersionedSerializer<>("frames", 3, FACTORY).read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("v2:hello", read);

        VersionedSerializer<String> other = new VersionedSerializer<>("other", 2, FACTORY);
        // A reader whose signature differs from the one in the stream fails, and the message names
        // the stored signature, "frames", not the reader's.
        IOException wrong = assertThrows(IOException.class, () -> other.read(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("Signature: frames is invalid", wrong.getMessage());
    }

    @Test
    public void dropRuleDropsTheEleventhDistinctKey() {
        SessionPropertiesDropRule rule = new SessionPropertiesDropRule();
        // a() starts the rule with no keys seen; the second call below shows that it also clears
        // keys seen earlier.
        rule.a();
        for (int i = 0; i < 10; i++) {
            assertSame(fu.a, rule.b(params("key" + i)));
        }
        // Ten distinct keys pass with fu.a; key10, the eleventh, gets fu.d, while key3, already
        // counted, still passes.
        assertSame(fu.d, rule.b(params("key10")));
        assertSame(fu.a, rule.b(params("key3")));
        // A frame of another class passes even with an unseen key, so only frames typed
        // SESSION_PROPERTIES_PARAMS are counted.
        assertSame(fu.a, rule.b(new DevicePropertiesRequestFrame(new SessionPropertiesParamsFrame("key11"))));

        rule.a();
        assertSame(fu.a, rule.b(params("key10")));
    }

    @Test
    public void devicePropertiesFrameWritesItsJson() throws Exception {
        Map<String, String> properties = new HashMap<>();
        properties.put("fl.model", "Pixel");
        DevicePropertiesFrame frame = new DevicePropertiesFrame(properties);
        // This entry is added after construction and is absent from the JSON, so the frame keeps
        // the map's contents as they were when it was built.
        properties.put("fl.later", "ignored");

        JSONObject json = frame.toJson();
        assertEquals(1, json.getInt("fl.frame.version"));
        assertEquals("{\"fl.model\":\"Pixel\"}", json.getJSONObject("fl.device.properties").toString());
    }

    @Test
    public void notificationProviderPublishesASnapshotThenEachStateChange() throws Exception {
        StateProvider state = new StateProvider();
        NotificationProvider provider = new NotificationProvider(state);
        BlockingQueue<NotificationData> received = new LinkedBlockingQueue<>();
        provider.subscribe(received::add);

        // poll gives null after five seconds, so a missing snapshot fails here as a
        // NullPointerException rather than as an assertion.
        NotificationData snapshot = received.poll(5, TimeUnit.SECONDS);
        assertNull(snapshot.key);
        assertFalse(snapshot.enabled);

        provider.notificationKey = "key";
        provider.enabled = true;
        // The provider publishes the fields as they are when the state change is delivered, not as
        // they were when subscribe ran.
        state.post(new ProviderNotifyTask<>(state, new StateData()));
        NotificationData changed = received.poll(5, TimeUnit.SECONDS);
        assertEquals("key", changed.key);
        assertTrue(changed.enabled);
    }

    @Test
    public void dispatchersHandTheirFramesToTheSender() {
        Queue<Frame> queue = FrameSender.getInstance().queue;
        // The sender is a singleton, so frames left by other tests are cleared first.
        queue.clear();
        ConsentFrameListener consents = new ConsentFrameListener();
        // A null event queues nothing: the first frame polled is the consent from the next line.
        consents.onEvent(null);
        consents.onEvent(new Consent(true, Map.of("IAB", "CO1")));
        // A non-Consent object fails the cast and queues nothing, as the final null poll confirms.
        assertThrows(ClassCastException.class, () -> consents.onEvent("not a consent"));
        SessionEventDispatcher sessions = new SessionEventDispatcher();
        sessions.onEvent(new s(s.Kind.a));
        sessions.onEvent(new s(s.Kind.b));
        // Kinds a and b give session-state frames with active false and then true; kind c gives a
        // SESSION_INFO frame, all queued in call order.
        sessions.onEvent(new s(s.Kind.c));

        Frame consent = queue.poll();
        assertEquals(jo.CONSENT, consent.getType());
        assertTrue(((ConsentFrame) consent.getData()).gdprScope);
        assertEquals(Map.of("IAB", "CO1"), ((ConsentFrame) consent.getData()).consentStrings);
        assertFalse(((SessionStateFrame) queue.poll().getData()).active);
        assertTrue(((SessionStateFrame) queue.poll().getData()).active);
        assertEquals(jo.SESSION_INFO, queue.poll().getType());
        assertNull(queue.poll());
    }

    private static Frame params(String key) {
        // getType is overridden so that the drop rule counts these frames as session-properties
        // params.
        return new RequestFrame(new SessionPropertiesParamsFrame(key)) {
            @Override
            public jo getType() {
                return jo.SESSION_PROPERTIES_PARAMS;
            }
        };
    }
}

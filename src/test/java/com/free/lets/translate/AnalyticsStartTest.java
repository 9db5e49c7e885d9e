package com.free.lets.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import analytics.consent.Consent;
import analytics.frames.DataProvider;
import analytics.frames.FrameSender;
import analytics.frames.ProviderNotifyTask;
import analytics.frames.SafeRunnable;
import analytics.frames.a;
import analytics.frames.n6;

import com.flurry.sdk.jo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: App's analytics block subscribes the app's frame listeners. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Test
    public void aConsentPublishedAfterStartIsQueuedAsAFrame() throws Exception {
        assertTrue(a.k.get());
        FrameSender.getInstance().queue.clear();
        DataProvider<Consent> consents = n6.a().a;
        consents.post(new ProviderNotifyTask<>(consents, new Consent(false, null)));
        // Posts run in order on one worker: once this one runs, the consent has been handled.
        CountDownLatch handled = new CountDownLatch(1);
        consents.post(new SafeRunnable() {
            @Override
            public void safeRun() {
                handled.countDown();
            }
        });
        assertTrue(handled.await(5, TimeUnit.SECONDS));
        assertEquals(jo.CONSENT, FrameSender.getInstance().queue.poll().getType());
    }
}

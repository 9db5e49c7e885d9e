/*
 * Sends each consent event's GDPR scope and consent strings to the shared FrameSender as a
 * ConsentRequestFrame, and only logs a null event.
 */
package analytics.frames;

import analytics.consent.Consent;

public final class ConsentFrameListener implements EventListener {
    @Override
    public final void onEvent(Object obj) {
        Consent consent = (Consent) obj;
        if (consent == null) {
            SdkLogger.log(2, "ConsentFrame", "Consent is null, do not send the frame.");
        } else {
            FrameSender.getInstance().send(new ConsentRequestFrame(new ConsentFrame(consent.gdprScope, consent.consentStrings)));
        }
    }
}

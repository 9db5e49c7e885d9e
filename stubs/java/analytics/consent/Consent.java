// Stand-in for the analytics SDK (Flurry, not served here): a user's consent, published to
// ConsentFrameListener; the frame it causes carries none of it.
package analytics.consent;

public class Consent {
}

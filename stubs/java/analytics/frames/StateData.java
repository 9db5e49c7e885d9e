// Stand-in for the analytics SDK (Flurry, not served here): a state change that StateProvider
// publishes; NotificationProvider only needs to know that one happened.
package analytics.frames;

public final class StateData {
}

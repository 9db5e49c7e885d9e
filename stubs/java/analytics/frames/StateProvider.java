// Stand-in for the analytics SDK (Flurry, not served here): publishes the SDK's state changes
// (StateData). App sets l once the SDK is initialized.
package analytics.frames;

public final class StateProvider extends DataProvider<StateData> {
    public boolean l;

    public StateProvider() {
        super("StateProvider");
    }
}

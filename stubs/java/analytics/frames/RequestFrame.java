// Stand-in for the analytics SDK (Flurry, not served here): a frame on its way to FrameSender; each
// subclass names its type.
package analytics.frames;

public abstract class RequestFrame implements Frame {
    private final BaseFrame data;

    public RequestFrame(BaseFrame data) {
        this.data = data;
    }

    @Override
    public final BaseFrame getData() {
        return data;
    }
}

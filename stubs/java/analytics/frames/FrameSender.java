// Stand-in for the analytics SDK (Flurry, not served here): queues the frames sent to it, unless one
// of its rules drops the frame. Nothing leaves the device.
package analytics.frames;

import com.flurry.sdk.fu;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FrameSender {
    private static final FrameSender INSTANCE = new FrameSender();

    public final Queue<Frame> queue = new ConcurrentLinkedQueue<>();
    public final List<fu> rules = new CopyOnWriteArrayList<>();

    public static FrameSender getInstance() {
        return INSTANCE;
    }

    public void send(Frame frame) {
        for (fu rule : rules) {
            if (rule.b(frame) == fu.d) {
                return;
            }
        }
        queue.add(frame);
    }
}

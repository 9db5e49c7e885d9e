// Stand-in for the analytics SDK (Flurry, not served here): what FrameSender queues and its rules
// (com.flurry.sdk.fu) judge.
package analytics.frames;

import com.flurry.sdk.jo;

public interface Frame {
    jo getType();

    BaseFrame getData();
}

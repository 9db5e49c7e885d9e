/*
 * Wraps another frame as a request whose type is jo.DEVICE_PROPERTIES.
 */
package analytics.frames;

import com.flurry.sdk.jo;

public final class DevicePropertiesRequestFrame extends RequestFrame {
    public DevicePropertiesRequestFrame(BaseFrame baseFrame) {
        super(baseFrame);
    }

    @Override
    public final jo getType() {
        return jo.DEVICE_PROPERTIES;
    }
}

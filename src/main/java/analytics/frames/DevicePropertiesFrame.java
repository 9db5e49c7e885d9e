/*
 * Frame holding device properties, written as a nested JSON object under fl.device.properties
 * beside the base version key.
 */
package analytics.frames;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DevicePropertiesFrame extends BaseFrame {
    public final Map<String, String> deviceProperties;

    public DevicePropertiesFrame(Map<String, String> map) {
        // Copies the map so later changes by the caller don't reach the frame; a null map throws
        // NullPointerException.
        this.deviceProperties = new HashMap<>(map);
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.device.properties", new JSONObject(this.deviceProperties));
        return json;
    }
}

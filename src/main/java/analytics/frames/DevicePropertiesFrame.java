package analytics.frames;

import common.util.DbHelper;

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
        json.put("fl.device.properties", DbHelper.toJson(this.deviceProperties));
        return json;
    }
}

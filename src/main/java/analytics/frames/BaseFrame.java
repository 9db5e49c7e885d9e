/*
 * Builds the base JSON object for frames, holding only the public, mutable frameVersion under
 * fl.frame.version.
 */
package analytics.frames;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFrame {
    public int frameVersion = 1;

    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("fl.frame.version", this.frameVersion);
        return jSONObject;
    }
}

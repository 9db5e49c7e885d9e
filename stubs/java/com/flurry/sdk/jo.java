// Stand-in for the analytics SDK (Flurry, not served here): the frame types.
package com.flurry.sdk;

public enum jo {
    CONSENT, DEVICE_PROPERTIES, SESSION_INFO, SESSION_PROPERTIES_PARAMS, SESSION_STATE
}

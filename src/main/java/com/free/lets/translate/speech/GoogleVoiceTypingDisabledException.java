/*
 * Checked exception with a fixed message that Google voice typing must be enabled.
 */
package com.free.lets.translate.speech;

public class GoogleVoiceTypingDisabledException extends Exception {

    public GoogleVoiceTypingDisabledException() {
        super ("Google voice typing must be enabled");
    }
}

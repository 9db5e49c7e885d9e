package core.translate.app.common.log;

import com.free.lets.translate.speech.Logger;

/**
 * The speech Logger's default sink: its messages go to logcat under TAG.
 */
public class LogcatSink implements Logger.LogSink {

    public static final String TAG = "Speech";
}

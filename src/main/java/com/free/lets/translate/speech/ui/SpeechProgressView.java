package com.free.lets.translate.speech.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of bars, one per colour, whose heights follow the recognizer's voice level. The middle
 * bars rise highest.
 */
public class SpeechProgressView extends View {

    public int[] colors = {0xFF808080};
    /**
     * Voice level from 0 (silence) to 1 (loud).
     */
    public float level;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpeechProgressView(Context context) {
        super(context);
    }

    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * The recognizer reports about -2 dB for silence up to 10 dB for loud speech.
     */
    public void onRmsChanged(float rmsdB) {
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int count = colors.length;
        float slot = getWidth() / (float) count;
        float barWidth = slot / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // 1 for the middle bar, less towards the ends.
            float weight = 1f - Math.abs(i - (count - 1) / 2f) / count;
            float half = Math.max(barWidth, getHeight() * level * weight) / 2;
            float left = slot * i + (slot - barWidth) / 2;
            paint.setColor(colors[i]);
            canvas.drawRoundRect(left, centerY - half, left + barWidth, centerY + half,
                    barWidth / 2, barWidth / 2, paint);
        }
    }
}

/*
 * Shows recording feedback driven by three calls. onRecording starts or resumes the elapsed-time
 * ticker and shows the slide-up hint. onCancel switches the hint and background without stopping
 * the ticker. onIdle stops the ticker and hides the view. The tick reschedules itself on this view
 * every interval milliseconds.
 */
package com.nortanex.audiorecord;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw1755.chat.R;

import java.util.Locale;

/**
 * 录音时浮在会话上的提示：录音中显示已录时长（按给定间隔刷新），上滑时显示松开取消，空闲时隐藏。
 */
public class TioAudioLayout extends LinearLayout {
    private final TextView timeView;
    private final TextView hintView;
    private long startTime;
    private long interval;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed whole seconds are shown as m:ss, so 75 seconds reads 1:15.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timeView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            postDelayed(this, interval);
        }
    };

    public TioAudioLayout(Context context) {
        this(context, null);
    }

    public TioAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        timeView = new TextView(context);
        hintView = new TextView(context);
        addView(timeView);
        addView(hintView);
        setVisibility(GONE);
    }

    public void onIdle() {
        removeCallbacks(tick);
        setVisibility(GONE);
    }

    public void onRecording(long interval) {
        // Coming back from the cancel state keeps counting from the first start.
        if (getVisibility() != VISIBLE) {
            startTime = SystemClock.elapsedRealtime();
        }
        this.interval = interval;
        hintView.setText(R.string.audio_slide_up_cancel);
        setBackgroundResource(R.drawable.bg_audio_recording);
        setVisibility(VISIBLE);
        // Removing the tick first keeps a single tick loop when onRecording is called again. run()
        // then updates the time at once instead of after one interval.
        removeCallbacks(tick);
        tick.run();
    }

    public void onCancel() {
        hintView.setText(R.string.audio_release_cancel);
        setBackgroundResource(R.drawable.bg_audio_cancel);
        setVisibility(VISIBLE);
    }
}

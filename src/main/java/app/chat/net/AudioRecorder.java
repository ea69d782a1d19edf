/*
 * Turns touches on a hold-to-talk button into a voice message. Pressing starts a MediaRecorder
 * writing AAC into a temporary .m4a file in the cache directory. Moving the finger switches
 * between recording and cancel, and lifting stops the recording. A kept recording is uploaded, and
 * the returned URL plus whole seconds go through ChatSender to every chatLinkId as an audio
 * message. State changes, errors and the upload span go to the optional listener. release() tears
 * down the recorder and file and cancels uploads tagged with this object.
 */
package app.chat.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dw1755.chat.R;
import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.ChatUploadReq;
import com.nortanex.httpclient.model.response.ChatUploadResp;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话：按下开始录音（状态 2），手指滑出按钮变为取消（状态 3），松开时结束（状态 1）。
 * 未取消且录够 1 秒的录音先上传，再作为语音消息发往每个会话。
 */
public class AudioRecorder {
    /**
     * The state values passed to onRecordStateChanged.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_CANCEL = 3;
    /**
     * In milliseconds. Shorter recordings are discarded with the too-short error.
     */
    public static final long MIN_DURATION = 1000L;

    /**
     * Only the state and error callbacks must be implemented; the upload hooks default to doing
     * nothing.
     */
    public abstract static class AudioRecordListener {
        public abstract void onRecordStateChanged(int state);

        public abstract void onRecordError(@NonNull String error);

        public void onUploadStart() {
        }

        public void onUploadEnd() {
        }
    }

    /**
     * Iterated once per upload, so each id gets the same message.
     */
    public final Iterable<String> chatLinkIds;
    private AudioRecordListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private int state = STATE_IDLE;
    /**
     * Defaults to 1 and is replaced in setAudioView when the button sits in a SessionActivity.
     */
    private int chatMode = 1;

    public AudioRecorder(Iterable<String> chatLinkIds) {
        this.chatLinkIds = chatLinkIds;
    }

    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setAudioView(TextView view) {
        // The chat screen hosting the button tells one-to-one (1) from group (2) chats.
        chatMode = view.getContext() instanceof SessionActivity
                ? ((SessionActivity) view.getContext()).sessionFragment.chatMode : 1;
        // Returning true for every event keeps MOVE and UP events coming to this button after
        // DOWN.
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    start(v.getContext());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // While state is idle, moves are ignored. This covers moves after a failed
                    // start, since start then never leaves idle.
                    if (state != STATE_IDLE) {
                        // Only the vertical position counts. With a height of 120, y = -5 or y =
                        // 130 means cancel and y = 60 means recording.
                        boolean outside = event.getY() < 0 || event.getY() > v.getHeight();
                        setState(outside ? STATE_CANCEL : STATE_RECORDING);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Sends only when the finger is over the button on release; lifting while in
                    // the cancel state discards the recording.
                    stop(state == STATE_RECORDING);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken over by the system always discards the recording.
                    stop(false);
                    break;
            }
            return true;
        });
    }

    private void start(Context context) {
        try {
            // Each press makes a new temporary file with a unique name.
            file = File.createTempFile("voice_", ".m4a", context.getCacheDir());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            // MediaRecorder needs source, format, encoder and output set before prepare, and
            // prepare before start.
            recorder.prepare();
            recorder.start();
            // Taken after start, so the duration counts only the time actually recorded.
            startTime = SystemClock.elapsedRealtime();
            setState(STATE_RECORDING);
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            deleteFile();
            error(context.getString(R.string.audio_record_failed));
        }
    }

    private void stop(boolean send) {
        // Ignores a second UP or CANCEL, and an UP that follows a failed start.
        if (recorder == null) return;
        // Measured before releasing, so the time spent stopping is not counted.
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = releaseRecorder();
        setState(STATE_IDLE);
        if (!send) {
            deleteFile();
        } else if (!stopped || duration < MIN_DURATION) {
            deleteFile();
            error(AppContext.context.getString(R.string.audio_too_short));
        } else {
            // Seconds are truncated: 1999 ms is sent as 1 and 2999 ms as 2.
            upload(file, (int) (duration / 1000));
        }
    }

    private void upload(File voice, int seconds) {
        if (listener != null) listener.onUploadStart();
        // The tag lets release() cancel this upload.
        new ChatUploadReq(voice).setTag(this).upload(new HttpCallback<ChatUploadResp>() {
            @Override
            public void onSuccess(ChatUploadResp data) {
                // The file is deleted as soon as the upload finishes, on success here and on
                // failure below.
                voice.delete();
                JsonObject content = new JsonObject();
                content.addProperty("url", data.url);
                content.addProperty("seconds", seconds);
                // Starts true and is ANDed with each result. The non-short-circuit &= still sends
                // to every chat, and one failure yields a single network error at the end.
                boolean sent = true;
                for (String chatLinkId : chatLinkIds) {
                    sent &= ChatSender.send(chatMode, chatLinkId, TioMsgType.audio, content.toString());
                }
                if (listener != null) listener.onUploadEnd();
                if (!sent) error(AppContext.context.getString(R.string.current_net_error));
            }

            @Override
            public void onFail(String msg) {
                voice.delete();
                if (listener != null) listener.onUploadEnd();
                error(msg);
            }
        });
    }

    private void setState(int newState) {
        // Many MOVE events repeat the same state; the listener hears only actual changes.
        if (state == newState) return;
        state = newState;
        if (listener != null) listener.onRecordStateChanged(newState);
    }

    private void error(String msg) {
        // A null message is passed on as an empty string to honour the listener's @NonNull.
        if (listener != null) listener.onRecordError(msg == null ? "" : msg);
    }

    /** Stops and frees the recorder; false when it had not recorded anything usable. */
    private boolean releaseRecorder() {
        boolean stopped = true;
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stopped right after starting.
                recorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            // Release runs even when stop failed, so the native recorder is always freed.
            recorder.release();
            recorder = null;
        }
        return stopped;
    }

    private void deleteFile() {
        // Resetting to null turns later calls into no-ops.
        if (file != null) file.delete();
        file = null;
    }

    /**
     * Works whether or not a recording is in progress. State is set directly, so the listener gets
     * no state callback here.
     */
    public void release() {
        releaseRecorder();
        deleteFile();
        state = STATE_IDLE;
        BaseReq.cancel(this);
    }
}

/*
 * Static aliases for AudioDevice.SPEAKER and AudioDevice.RECEIVER, so callers can name either
 * audio route from one place.
 */
package app.chat.net;

import com.nortanex.webrtclib.model.AudioDevice;

public class AudioRoutes {
    public static final AudioDevice speakerDevice = AudioDevice.SPEAKER;
    public static final AudioDevice receiverDevice = AudioDevice.RECEIVER;
}

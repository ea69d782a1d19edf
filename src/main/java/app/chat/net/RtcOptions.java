/*
 * Immutable pair of flags fixed at construction; readers get only the two values, with no defaults
 * or checks.
 */
package app.chat.net;

/** WebRTC 选项：是否启用 FlexFEC、是否减少移动端音频重采样。 */
public class RtcOptions {
    private final boolean flexFecEnabled;
    private final boolean minimizeResampling;

    public RtcOptions(boolean flexFecEnabled, boolean minimizeResampling) {
        this.flexFecEnabled = flexFecEnabled;
        this.minimizeResampling = minimizeResampling;
    }

    public boolean isFlexFecEnabled() {
        return flexFecEnabled;
    }

    public boolean isMinimizeResampling() {
        return minimizeResampling;
    }
}

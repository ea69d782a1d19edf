/*
 * Builds the WebRTC field-trial string from RtcOptions by concatenating Name/Enabled/ entries;
 * IntelVP8 is always included, FlexFEC and minimized resampling only when their options are set,
 * so both off yields WebRTC-IntelVP8/Enabled/.
 */
package app.chat.net;

/**
 * WebRTC Field Trials Builder
 */
public class WebRtcFieldTrials {
    
    public static String buildFieldTrials(RtcOptions options) {
        StringBuilder trials = new StringBuilder();
        
        if (options.isFlexFecEnabled()) {
            trials.append("WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/");
        }
        
        trials.append("WebRTC-IntelVP8/Enabled/");
        
        if (options.isMinimizeResampling()) {
            trials.append("WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/");
        }
        
        return trials.toString();
    }
}

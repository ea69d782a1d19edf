/*
 * Checks the field-trial string built from RtcOptions. The Intel VP8 trial is present in both
 * cases. With both options on, the FlexFEC trials come before it and the audio resampling trial
 * comes after it.
 */
package app.chat.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebRtcFieldTrialsTest {
    @Test
    public void optionsAddTheirTrialsAroundIntelVp8() {
        assertEquals("WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/WebRTC-IntelVP8/Enabled/"
                        + "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/",
                WebRtcFieldTrials.buildFieldTrials(new RtcOptions(true, true)));
        assertEquals("WebRTC-IntelVP8/Enabled/", WebRtcFieldTrials.buildFieldTrials(new RtcOptions(false, false)));
    }
}

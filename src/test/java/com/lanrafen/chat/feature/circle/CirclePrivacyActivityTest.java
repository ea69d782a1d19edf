/*
 * Checks the moments privacy screen. Tapping a scope row saves it on the server, and the check
 * mark moves only once the save succeeds. Reopening the screen reads the saved scope back; a
 * refused change leaves the mark where it was.
 */
package com.lanrafen.chat.feature.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dw1755.chat.R;
import com.nortanex.httpclient.model.request.CircleUserFeedReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CirclePrivacyActivityTest extends CircleHost {
    private CirclePrivacyActivity open(long uid) {
        signIn(uid);
        return Robolectric.buildActivity(CirclePrivacyActivity.class).setup().get();
    }

    @Test
    public void aNewScopeIsSavedMarkedAndLimitsWhatFriendsSee() {
        CirclePrivacyActivity a = open(1);
        assertEquals(View.VISIBLE, a.allCheck.getVisibility());
        a.findViewById(R.id.rl_scope_three).performClick();
        assertTrue(waitFor(() -> "已更新".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.threeCheck.getVisibility());
        assertEquals(View.GONE, a.allCheck.getVisibility());

        CirclePrivacyActivity again = open(1);
        // A new screen loads its scope asynchronously, so the mark is checked only after scope
        // reads 3.
        assertTrue(waitFor(() -> again.scope == 3));
        assertEquals(View.VISIBLE, again.threeCheck.getVisibility());
        signIn(2);
        // Under scope 3, user 2 gets an empty feed for user 1.
        assertTrue(call(new CircleUserFeedReq(1, null, 20)).isEmpty());
    }

    @Test
    public void aRefusedChangeKeepsTheMark() {
        // The test expects the server to refuse a change for uid 9 with "用户不存在".
        CirclePrivacyActivity a = open(9);
        a.findViewById(R.id.rl_scope_half).performClick();
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.allCheck.getVisibility());
        assertEquals(View.GONE, a.halfCheck.getVisibility());
    }
}

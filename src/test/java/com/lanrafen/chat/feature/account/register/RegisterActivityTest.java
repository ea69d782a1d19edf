/*
 * Tests the registration screen, in its phone and email forms, against the test server. Sending an
 * SMS code first needs a block puzzle to be solved. openPuzzle taps send and waits for a loaded,
 * laid-out BlockPuzzleDialog, and drag moves its slider. requestCode solves the puzzle using the
 * gap position the server reports for the puzzle's token, then reads the code the server sent. The
 * validation tests use submit, which clears the toast record so that each check reads only the
 * toast of its own click.
 */
package com.lanrafen.chat.feature.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dw1755.chat.AppHost;
import com.dw1755.chat.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.chat.net.BlockPuzzleDialog;
import app.chat.net.UserSession;
import chatserver.RegisterApi;

public class RegisterActivityTest extends AppHost {
    private static final String PHONE = "13800138000";

    private RegisterActivity open(boolean emailForm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // Without this extra the screen opens in its phone form.
        if (emailForm) intent.putExtra(RegisterActivity.EXTRA_FORM, RegisterActivity.FORM_EMAIL);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(RegisterActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RegisterApi api() {
        return server.part(RegisterApi.class);
    }

    /** Clicks "send code" and waits for a loaded puzzle. */
    private static BlockPuzzleDialog openPuzzle(RegisterActivity a) {
        a.findViewById(R.id.tv_send_code).performClick();
        // A token on the dialog means the server's puzzle has arrived; before that, a drag would
        // have nothing to be matched against.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BlockPuzzleDialog
                && ((BlockPuzzleDialog) ShadowDialog.getLatestDialog()).token != null));
        BlockPuzzleDialog dialog = (BlockPuzzleDialog) ShadowDialog.getLatestDialog();
        // This waits for layout, because drag derives its scale from the slider's width.
        assertTrue(waitFor(() -> dialog.dragView.getWidth() > 0));
        return dialog;
    }

    /** Drags the slider so that the piece's left edge lands at x pixels of the puzzle image. */
    private static void drag(BlockPuzzleDialog dialog, int x) {
        // A puzzle x is converted into slider pixels. With a 620-pixel-wide slider the scale is 2,
        // so x = 100 passes 104 halfway and ends the drag at 4 + 200 = 204.
        float scale = dialog.dragView.getWidth() / 310f;
        // All touches stay at one y near the bottom of the slider and start 4 pixels in from its
        // left edge.
        float y = dialog.dragView.getHeight() - 4;
        float from = 4;
        // All three events share downTime t, with event times 50 ms apart, so they form one
        // gesture.
        long t = SystemClock.uptimeMillis();
        dialog.dragView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        dialog.dragView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from + x * scale / 2, y, 0));
        dialog.dragView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from + x * scale, y, 0));
    }

    /** Solves the puzzle for the number typed in and gives the SMS code the server sent. */
    private static String requestCode(RegisterActivity a) {
        BlockPuzzleDialog dialog = openPuzzle(a);
        drag(dialog, api().gapX(dialog.token));
        // The send button turns disabled once the countdown starts, which the other tests show
        // follows a sent code.
        assertTrue(waitFor(() -> !a.findViewById(R.id.tv_send_code).isEnabled()));
        return api().smsCode(text(a, R.id.et_account));
    }

    @Test
    public void aSolvedPuzzleSendsTheCodeAndTheButtonCountsDown() {
        RegisterActivity a = open(false);
        a.findViewById(R.id.tv_send_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(a, R.id.et_account, PHONE);
        BlockPuzzleDialog dialog = openPuzzle(a);
        // Touching outside the puzzle must not dismiss it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The dialog is sized to nine tenths of the display width using integer division, so a
        // 1080-wide display gives 972.
        assertEquals(a.getWindowManager().getDefaultDisplay().getWidth() * 9 / 10, dialog.getWindow().getAttributes().width);
        drag(dialog, api().gapX(dialog.token));
        // A correct drag starts the countdown at 60 seconds and sends a six-digit code, while the
        // dialog stays up at first.
        assertTrue(waitFor(() -> "60秒后重发".equals(text(a, R.id.tv_send_code))));
        assertEquals(6, api().smsCode(PHONE).length());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.tv_send_code).isEnabled());
        assertTrue(dialog.isShowing());

        // Advancing the main looper's clock by 1.5 s both closes the dialog and ticks the
        // countdown once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(dialog.isShowing());
        assertEquals("59秒后重发", text(a, R.id.tv_send_code));
        // Another 58 seconds reach one second left; one more restores the original label and
        // re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1秒后重发", text(a, R.id.tv_send_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", text(a, R.id.tv_send_code));
        assertTrue(a.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void aWrongDragReloadsThePuzzleAndSendsNothing() {
        RegisterActivity a = open(false);
        type(a, R.id.et_account, PHONE);
        BlockPuzzleDialog dialog = openPuzzle(a);
        String first = dialog.token;
        int gap = api().gapX(first);
        // The drag misses the gap by 15 pixels: to the left when the gap lies beyond 150 and to
        // the right otherwise. For example, a gap of 200 gives a drag to 185.
        drag(dialog, gap > 150 ? gap - 3 * 5 : gap + 3 * 5);
        // A changed token shows that the dialog fetched a new puzzle after the miss, while no code
        // was sent and the button kept its label.
        assertTrue(waitFor(() -> !first.equals(dialog.token)));
        assertTrue(dialog.isShowing());
        assertNull(api().smsCode(PHONE));
        assertEquals("获取验证码", text(a, R.id.tv_send_code));

        // Being 4 pixels off the gap is still accepted.
        drag(dialog, api().gapX(dialog.token) + 4);
        assertTrue(waitFor(() -> !a.findViewById(R.id.tv_send_code).isEnabled()));
        assertEquals(6, api().smsCode(PHONE).length());
    }

    @Test
    public void registeringCreatesTheUserRemembersTheAccountAndSignsIn() {
        RegisterActivity a = open(false);
        type(a, R.id.et_account, PHONE);
        // The code comes from a solved puzzle, so it is one the server actually sent for this
        // number.
        type(a, R.id.et_code, requestCode(a));
        type(a, R.id.et_nick, "小明");
        type(a, R.id.et_pwd, "secret1");
        type(a, R.id.et_invite, "100001");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.tv_register).performClick();
        // Success finishes the activity. The server stores the new account as user 4, signs that
        // user in and saves the phone number under account in the last_account preferences.
        assertTrue(waitFor(a::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.user(4);
        assertEquals("小明", user.get("nick").getAsString());
        assertEquals(PHONE, user.get("phone").getAsString());
        assertEquals("100001", user.get("inviteCode").getAsString());
        assertEquals(4, UserSession.getUserId());
        assertEquals(PHONE, a.getSharedPreferences("last_account", Context.MODE_PRIVATE).getString("account", null));
    }

    @Test
    public void registeringWithEmailCreatesTheUserWithThatEmail() {
        RegisterActivity a = open(true);
        type(a, R.id.et_account, PHONE);
        type(a, R.id.et_code, requestCode(a));
        type(a, R.id.et_nick, "xiaoming");
        type(a, R.id.et_email, "xm@example.com");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.tv_register).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // In the email form the address typed in is stored on the user, and the phone number is
        // still remembered as the last account.
        assertEquals("xm@example.com", server.user(4).get("email").getAsString());
        assertEquals(PHONE, a.getSharedPreferences("last_account", Context.MODE_PRIVATE).getString("account", null));
    }

    /** Clicks register and gives the toast it shows (waiting for the server when one is sent). */
    private static String submit(RegisterActivity a) {
        // Without this reset, a toast from an earlier click would satisfy the wait at once.
        ShadowToast.reset();
        a.findViewById(R.id.tv_register).performClick();
        // The wait covers both the local checks and the last one, which needs the server's answer.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerChecksRunInOrderThenTheServerJudgesTheCode() {
        RegisterActivity a = open(false);
        assertEquals("手机号不能为空", submit(a));
        // A non-empty four-digit account moves the failure to the code check. Only once a code is
        // typed does the account's length fail, so the code check runs before the length check.
        type(a, R.id.et_account, "1380");
        assertEquals("验证码不能为空", submit(a));
        type(a, R.id.et_code, "123456");
        assertEquals("账号不能少于5位", submit(a));
        type(a, R.id.et_account, PHONE);
        assertEquals("昵称不能为空", submit(a));
        // A single character padded with spaces still fails the nickname length check.
        type(a, R.id.et_nick, " 明 ");
        assertEquals("昵称长度不能低于4个字节", submit(a));
        type(a, R.id.et_nick, "小明");
        assertEquals("密码不能为空", submit(a));
        type(a, R.id.et_pwd, "secret1");
        // The agreement box is checked before the invite code.
        assertEquals("请先勾选同意用户协议", submit(a));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        assertEquals("邀请码不能为空", submit(a));
        type(a, R.id.et_invite, "100001");
        // All local checks pass, so 123456 goes to the server, which refuses it; the screen stays
        // open and no user 4 exists.
        assertEquals("验证码错误", submit(a));
        assertFalse(a.isFinishing());
        assertNull(server.user(4));
    }

    @Test
    public void emailFormChecksRunInOrder() {
        RegisterActivity a = open(true);
        assertEquals("手机号不能为空", submit(a));
        type(a, R.id.et_account, PHONE);
        assertEquals("验证码不能为空", submit(a));
        type(a, R.id.et_code, "123456");
        // In the email form the nick field is checked under the email user name message, and the
        // email field is checked after it, before the agreement.
        assertEquals("邮箱用户名不能为空", submit(a));
        type(a, R.id.et_nick, "xiaoming");
        assertEquals("邮箱账号不能为空", submit(a));
        type(a, R.id.et_email, "xm@example.com");
        assertEquals("请先勾选同意用户协议", submit(a));
    }

    @Test
    public void aNumberTheServerRefusesOpensNoPuzzle() {
        RegisterActivity a = open(false);
        // Five digits get past the screen's own checks, and the server refuses the number, so only
        // its toast appears and no puzzle opens.
        type(a, R.id.et_account, "12345");
        a.findViewById(R.id.tv_send_code).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BlockPuzzleDialog);
    }
}

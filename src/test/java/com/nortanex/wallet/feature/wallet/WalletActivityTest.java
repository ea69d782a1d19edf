/*
 * Tests WalletActivity under Robolectric against the in-process server's WalletApi and RealnameApi
 * data. A user is signed in before each launch, and the users are set up differently. User 2 has a
 * wallet holding 12345 fen, user 3 a rejected realname record, and user 1 neither. Server replies
 * arrive asynchronously, so results are polled for with waitFor. inLatestDialog waits for a text
 * in the newest dialog and returns its view, and enterPayPassword types into that dialog's
 * password field and confirms.
 */
package com.nortanex.wallet.feature.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dw1755.chat.AppHost;
import com.lanrafen.chat.feature.account.realname.RealnameActivity;
import com.nortanex.wallet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.chat.net.ScanRechargeDialog;
import chatserver.RealnameApi;
import chatserver.WalletApi;

public class WalletActivityTest extends AppHost {
    /**
     * Signs in first, since the activity loads the signed-in user's state as it is created.
     */
    private static WalletActivity open(long uid) {
        signIn(uid);
        return Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    private static WalletApi wallets() {
        return server.part(WalletApi.class);
    }

    private static View inLatestDialog(String text) {
        // The dialog only appears after a server reply, so both the dialog and the text inside its
        // decor view are polled for before the lookup is repeated to return the view.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null));
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void anOpenedWalletShowsAndSavesItsBalanceOnTheFirstLoad() {
        WalletActivity a = open(2);
        assertTrue(waitFor(() -> a.hasContent()));
        // Amounts are kept in fen: 12345 shows as 123.45 yuan, while the session preference stores
        // the raw 12345.
        assertEquals("123.45", a.balanceText.getText().toString());
        assertEquals(View.VISIBLE, a.frozenText.getVisibility());
        assertEquals("其中冻结 5.00 元", a.frozenText.getText().toString());
        assertEquals("12345", RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_session", Context.MODE_PRIVATE).getString("balance", null));
    }

    @Test
    public void withoutApprovedRealnameTheGateOffersRealnameOrCancel() {
        // User 3's realname was rejected, so the gate says so, and 去实名 closes it and opens
        // RealnameActivity.
        WalletActivity rejected = open(3);
        inLatestDialog("实名认证未通过，请重新提交后再设置支付密码");
        inLatestDialog("去实名").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RealnameActivity.class.getName(),
                shadowOf(rejected).getNextStartedActivity().getComponent().getClassName());

        // User 1 has no realname record; cancelling starts nothing and creates no wallet.
        WalletActivity none = open(1);
        inLatestDialog("请先完成实名认证后再设置支付密码");
        inLatestDialog("取消").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(none).getNextStartedActivity());
        assertNull(wallets().wallet(1));
    }

    private static void enterPayPassword(String pwd) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password field is the second child of the OK button's parent, so this depends on the
        // dialog's child order.
        EditText input = (EditText) ((ViewGroup) findText(dialog.getWindow().getDecorView(), "确定").getParent()).getChildAt(1);
        input.setText(pwd);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void withApprovedRealnameThePayPasswordOpensTheWallet() {
        // Status 1 marks user 3's realname as approved, which lets the pay-password flow begin.
        server.part(RealnameApi.class).record(3).addProperty("status", 1);
        WalletActivity a = open(3);
        assertTrue(waitFor(() -> "请设置支付密码".equals(ShadowToast.getTextOfLatestToast())));
        inLatestDialog("请设置6位数字支付密码");
        // Five digits are refused with a toast and the prompt stays; six digits move on to the
        // repeat prompt, and a mismatch there ends the flow with no wallet created.
        enterPayPassword("12345");
        assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
        enterPayPassword("135790");
        inLatestDialog("请再次输入支付密码");
        enterPayPassword("135791");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(wallets().wallet(3));

        // Starts the gate again by hand after the mismatch.
        a.presenter.checkRealname();
        inLatestDialog("请设置6位数字支付密码");
        enterPayPassword("135790");
        // Matching entries create the wallet with the password stored as typed and a zero balance,
        // so the frozen line is hidden.
        enterPayPassword("135790");
        assertTrue(waitFor(() -> a.hasContent()));
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", a.balanceText.getText().toString());
        assertEquals(View.GONE, a.frozenText.getVisibility());
        assertEquals("135790", wallets().wallet(3).get("paypwd").getAsString());
    }

    @Test
    public void theCashierGetsAServerTokenAndAnswersUnpaid() {
        WalletActivity a = open(2);
        assertTrue(waitFor(() -> a.hasContent()));
        a.findViewById(R.id.tv_cashier).performClick();
        // The cashier token comes back from the server asynchronously; opening the cashier must
        // leave the payment unpaid and the balance at 12345.
        assertTrue(waitFor(() -> a.presenter.walletPay.token != null));
        assertEquals("recharge", wallets().tokenBizType(a.presenter.walletPay.token));
        assertEquals("recharge", a.presenter.walletPay.bizType);
        assertEquals(64, a.presenter.walletPay.sign.length());
        assertSame(a, a.presenter.walletPay.activity);
        assertFalse(a.presenter.walletPay.paid);
        assertEquals(12345, wallets().wallet(2).get("amount").getAsInt());
    }

    @Test
    public void bankRechargeCopiesThePayeeAndRecordsThatManyFen() {
        WalletActivity a = open(2);
        // Input that is not a number is refused before any dialog; 2.10 yuan later becomes a
        // recharge of 210 fen.
        a.amountEdit.setText("abc");
        a.findViewById(R.id.tv_bank_recharge).performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        a.amountEdit.setText("2.10");
        a.findViewById(R.id.tv_bank_recharge).performClick();
        ScanRechargeDialog dialog = (ScanRechargeDialog) ShadowDialog.getLatestDialog();
        assertEquals("6222020200112233445", dialog.secondInfoTV.getText().toString());
        assertTrue(dialog.tipTV.getText().toString().contains("100002"));
        dialog.copySecondIV.performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6222020200112233445", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // Confirming asks whether the transfer was made; 已转账 records a pending recharge of 210
        // fen, closes the dialog and the activity, and leaves the balance unchanged.
        dialog.confirmTV.performClick();
        inLatestDialog("您是否已完成转账？");
        inLatestDialog("已转账").performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("已提交，请等待到账通知", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        Map<String, Object> recharge = wallets().recharges(2).get(0);
        assertEquals(210, recharge.get("amount"));
        assertEquals("pending", recharge.get("status"));
        assertEquals(12345, wallets().wallet(2).get("amount").getAsInt());
    }
}

/*
 * Screen for sending a red packet in a one-to-one chat. start passes the chat link id as an extra,
 * and onCreate reads it back. Each edit of the amount field re-parses it into fen and refreshes
 * the preview rows through the shared RedPacketInfo. The send button parses the field again, fills
 * a blank greeting with a default string and posts the request, closing the screen on success and
 * toasting the server message on failure.
 */
package com.nortanex.wallet.feature.redpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.RedPaperSendReq;

import java.math.BigDecimal;

import app.chat.net.HttpCallback;
import app.chat.net.MoneyUtils;
import app.chat.net.RedPacketInfo;
import app.chat.net.SimpleTextWatcher;
import app.chat.net.ToastUtil;

/** 单聊发红包：填金额（元）和祝福语，服务端从钱包余额扣款后在会话里发出红包消息。 */
public class RedPaperActivity extends TioActivity {
    public EditText amountEdit;
    public EditText greetingEdit;
    /**
     * Preview model behind the type, amount and count rows; this class only ever sets its amount.
     */
    public final RedPacketInfo info = new RedPacketInfo();
    private String chatLinkId;

    /**
     * The extra key must match the one onCreate reads.
     */
    public static void start(Activity activity, String chatLinkId) {
        activity.startActivity(new Intent(activity, RedPaperActivity.class).putExtra("chatLinkId", chatLinkId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_paper);
        // Null when the activity was started without that extra; the value goes to the request as
        // it is.
        chatLinkId = getIntent().getStringExtra("chatLinkId");
        ((WtTitleBar) findViewById(R.id.titleBar)).setTitle(getString(R.string.red_paper));
        amountEdit = findViewById(R.id.et_amount);
        greetingEdit = findViewById(R.id.et_greeting);
        amountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Integer fen = fen();
                // Empty or invalid input previews as 0 fen, so the preview drops back to zero
                // instead of keeping the last valid amount.
                info.setAmount(MoneyUtils.format(String.valueOf(fen == null ? 0 : fen)) + "元");
                showInfo();
            }
        });
        // Sets the zero preview up front because the watcher only fires once the text changes.
        info.setAmount("0.00元");
        showInfo();
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void showInfo() {
        ((TextView) findViewById(R.id.tv_type)).setText(info.getType());
        ((TextView) findViewById(R.id.tv_amount)).setText(info.getAmount());
        ((TextView) findViewById(R.id.tv_count)).setText(info.getCount());
    }

    /** The amount typed in yuan as fen, or null when it is not a positive amount with at most 2 decimals. */
    private Integer fen() {
        try {
            // movePointRight(2) converts yuan to fen exactly: 12.34 becomes 1234, while 1.234
            // becomes 123.4, whose fraction makes intValueExact throw, as does a value beyond int
            // range; blank or non-numeric text throws NumberFormatException.
            BigDecimal fen = new BigDecimal(amountEdit.getText().toString().trim()).movePointRight(2);
            // Zero and negative amounts give null, the same as the caught exceptions.
            return fen.signum() > 0 ? fen.intValueExact() : null;
        } catch (ArithmeticException | NumberFormatException e) {
            return null;
        }
    }

    private void send() {
        // Parsed again from the field, not taken from the preview, so the posted amount is what
        // the field holds at the moment of the tap.
        Integer fen = fen();
        if (fen == null) {
            ToastUtil.show(R.string.red_paper_amount_error);
            return;
        }
        String greeting = greetingEdit.getText().toString().trim();
        // A blank or whitespace-only greeting is replaced by the default resource string.
        if (TextUtils.isEmpty(greeting)) greeting = getString(R.string.red_paper_greeting_default);
        // The amount goes out in fen, and the request carries this activity as its cancel tag.
        new RedPaperSendReq(chatLinkId, fen, greeting).setCancelTag(this).post(new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }
}

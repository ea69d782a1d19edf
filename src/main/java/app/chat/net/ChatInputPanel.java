/*
 * Drives the chat composer at the bottom of a conversation screen: it binds views from
 * chatContext.rootView, switches between text and voice entry, keeps the emoticon picker, the
 * actions panel and the soft keyboard to one open at a time, and sends text, optionally prefixed
 * with a quoted reply. The constructor runs bindViews before the other setup steps because they
 * all use the bound fields. Showing a panel or the keyboard goes through a Runnable posted 200 ms
 * later via ThreadUtils.f().postDelayed, and each hide method removes that Runnable first. Reply
 * state lives in replyName, replyContent and replyId, set by startReply and cleared after a
 * successful send or on close.
 */
package app.chat.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.action.ActionsPanel;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.widget.emotion.EmoticonPickerView;
import com.nortanex.audiorecord.TioAudioLayout;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.request.SendFaceEmotionReq;

/**
 * Implements InputPanelListener so other code can insert or delete text in the message field
 * through insertText and deleteText.
 */
public class ChatInputPanel implements InputPanelListener {
    public final ChatContext chatContext;

    public LinearLayout bottomLayout;
    public View emojiButton;
    public View moreFunctionButton;
    public View sendButton;
    public EditText messageEdit;
    public EmoticonPickerView emoticonPicker;
    public ActionsPanel actionsPanel;
    public View audioButton;
    public View textButton;
    public TextView audioRecordView;
    public TioAudioLayout audioPlayLayout;
    public TextWatcher textWatcher;
    public AudioRecorder audioRecorder;
    public View replyBar;
    public TextView replyContentView;
    public View replyCloseButton;
    @Nullable
    public String replyName;
    @Nullable
    public String replyContent;
    @Nullable
    public String replyId;

    /**
     * bindViews must run first because every later step dereferences the view fields; the listener
     * and Runnable fields declared below are instance initializers, which Java runs before this
     * body, so initDefaultState can already register clickListener.
     */
    public ChatInputPanel(ChatContext chatContext) {
        this.chatContext = chatContext;
        bindViews();
        initDefaultState();
        setupMessageEdit();
        setupAudioRecorder(chatContext.activity);
        bindReplyClose();
    }

    /**
     * One listener serves all five buttons and picks the action by comparing the clicked view with
     * the bound fields by identity, so it only matches after bindViews has run.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == emojiButton) {
                toggleEmoticonPanel();
            } else if (v == moreFunctionButton) {
                toggleActionsPanel();
            } else if (v == sendButton) {
                sendMessage();
            } else if (v == audioButton) {
                onAudioClicked();
            } else if (v == textButton) {
                onTextModeClicked();
            }
        }
    };

    /**
     * findViewById returns null for an id missing from the layout; only replyBar, replyContentView
     * and replyCloseButton are null-checked where used, so the other views must exist in the root
     * layout.
     */
    public final void bindViews() {
        View root = chatContext.rootView;
        bottomLayout = root.findViewById(R.id.messageActivityBottomLayout);
        moreFunctionButton = root.findViewById(R.id.buttonMoreFunctionInText);
        emojiButton = root.findViewById(R.id.emoji_button);
        sendButton = root.findViewById(R.id.buttonSendMessage);
        messageEdit = root.findViewById(R.id.editTextMessage);
        emoticonPicker = root.findViewById(R.id.emoticon_picker_view);
        audioButton = root.findViewById(R.id.buttonAudioMessage);
        textButton = root.findViewById(R.id.buttonTextMessage);
        audioRecordView = root.findViewById(R.id.audioRecord);
        audioPlayLayout = root.findViewById(R.id.layoutPlayAudio);
        replyBar = root.findViewById(R.id.ll_reply_bar);
        replyContentView = root.findViewById(R.id.tv_reply_content);
        replyCloseButton = root.findViewById(R.id.iv_reply_close);
    }

    /**
     * A reply is active only while replyName is non-empty; startReply always sets a non-empty name
     * and clearReply nulls it.
     */
    public boolean hasReply() {
        return !TextUtils.isEmpty(replyName);
    }

    public final void initDefaultState() {
        hideEmoticonPanel();
        // false keeps any text already in the field and only recomputes which of the send and more
        // buttons is shown.
        resetInput(false);
        hideKeyboard();
        emojiButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        moreFunctionButton.setOnClickListener(clickListener);
        audioButton.setOnClickListener(clickListener);
        textButton.setOnClickListener(clickListener);
        ViewUtils.setClickEffect(sendButton);
        ViewUtils.setClickEffects(new View[]{sendButton});
    }

    public final void bindReplyClose() {
        if (replyCloseButton != null) {
            replyCloseButton.setOnClickListener(v -> clearReply());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupMessageEdit() {
        messageEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    focusMessageEdit();
                }
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor, after focusMessageEdit has closed the panels.
                return false;
            }
        });
        // Wraps the optional outer textWatcher: its three callbacks are forwarded, and
        // onTextChanged records start and count so afterTextChanged can pass the changed range to
        // TextChangeHelper.
        messageEdit.addTextChangedListener(new TextWatcher() {
            private int startIndex;
            private int changedCount;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startIndex = start;
                changedCount = count;
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
                TextChangeHelper.handleTextChange(chatContext.activity, s, startIndex, changedCount);
                int end = messageEdit.getSelectionEnd();
                // The listener detaches itself while trimming because each s.delete would
                // otherwise call afterTextChanged again from inside this one; it is re-attached
                // before the outer watcher is told.
                messageEdit.removeTextChangedListener(this);
                // 超出长度上限时从光标处向前逐字删除
                while (TextLengthUtils.getTextLength(s.toString()) > 1500 && end > 0) {
                    s.delete(end - 1, end);
                    end--;
                }
                // The loop stops once the measure is at most 1500 or the cursor reaches 0; for
                // example, if a paste pushes the measure to 1503 with the cursor at the end and
                // each removed character counts one, the last three characters go and the cursor
                // sits at the new end.
                messageEdit.setSelection(end);
                messageEdit.addTextChangedListener(this);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * The recorder is built for chatContext.chatLinkIds; the listener maps the idle, recording and
     * cancel states to the record button's label, background and audioPlayLayout, and ignores any
     * other state value. Upload start and end show and dismiss a progress dialog, so each start
     * needs its matching end.
     */
    public final void setupAudioRecorder(Activity activity) {
        audioRecorder = new AudioRecorder(chatContext.chatLinkIds);
        audioRecorder.setListener(new AudioRecorder.AudioRecordListener() {
            @Override
            public void onRecordStateChanged(int state) {
                if (state == AudioRecorder.STATE_IDLE) {
                    audioRecordView.setText(activity.getString(R.string.anzhushuohua));
                    audioRecordView.setBackground(DrawableUtils.getDrawable(R.drawable.bg_session_audio_btn_normal));
                    audioPlayLayout.onIdle();
                } else if (state == AudioRecorder.STATE_RECORDING) {
                    audioRecordView.setText(activity.getString(R.string.songkaifasonong));
                    audioRecordView.setBackground(DrawableUtils.getDrawable(R.drawable.bg_session_audio_btn_selected));
                    audioPlayLayout.onRecording(1000L);
                } else if (state == AudioRecorder.STATE_CANCEL) {
                    audioRecordView.setText(activity.getString(R.string.quxiaofasonong));
                    audioRecordView.setBackground(DrawableUtils.getDrawable(R.drawable.bg_session_audio_btn_selected));
                    audioPlayLayout.onCancel();
                }
            }

            @Override
            public void onRecordError(@NonNull String error) {
                ToastUtil.show(error);
            }
            @Override
            public void onUploadStart() {
                super.onUploadStart();
                DialogUtils.show(chatContext.activity, chatContext.activity.getString(R.string.shangchuanzhong));
            }

            @Override
            public void onUploadEnd() {
                super.onUploadEnd();
                DialogUtils.dismiss();
            }
        });
        audioRecorder.setAudioView(audioRecordView);
    }

    /**
     * Shows the picker only when it is GONE; VISIBLE or INVISIBLE both count as open and lead to
     * hiding it.
     */
    public final void toggleEmoticonPanel() {
        if (emoticonPicker.getVisibility() == View.GONE) {
            showEmoticonPanel();
        } else {
            hideEmoticonPanel();
        }
    }

    /**
     * The actions panel is created lazily on the first toggle, given chatContext.actions and
     * appended to bottomLayout; later toggles reuse the same instance.
     */
    public final void toggleActionsPanel() {
        if (actionsPanel == null) {
            actionsPanel = new ActionsPanel(chatContext.activity);
            actionsPanel.setActions(chatContext.actions);
            bottomLayout.addView(actionsPanel);
        }
        if (actionsPanel.getVisibility() == View.GONE) {
            showActionsPanel();
        } else {
            hideActionsPanel();
        }
    }

    /**
     * Closes the keyboard and the actions panel and forces text mode first, so only one input
     * surface is open; the picker itself appears when showEmoticonRunnable runs 200 ms later, and
     * a hideEmoticonPanel call before then cancels it.
     */
    public final void showEmoticonPanel() {
        hideKeyboard();
        hideActionsPanel();
        showTextMode();
        messageEdit.requestFocus();
        ThreadUtils.f().postDelayed(showEmoticonRunnable, 200L);
        emojiButton.setSelected(true);
        chatContext.messageSender.scrollToBottom();
    }

    public final void hideEmoticonPanel() {
        // Removing the pending show Runnable first keeps a delayed show from reopening the picker
        // after this hide.
        ThreadUtils.f().removeCallbacks(showEmoticonRunnable);
        if (emoticonPicker != null) {
            emoticonPicker.setVisibility(View.GONE);
        }
        emojiButton.setSelected(false);
        messageEdit.clearFocus();
    }

    /**
     * Mirrors showEmoticonPanel for the actions panel but does not request focus on the field; the
     * panel becomes visible only through showActionsRunnable 200 ms later, and only if
     * toggleActionsPanel already created it.
     */
    public final void showActionsPanel() {
        hideEmoticonPanel();
        hideKeyboard();
        showTextMode();
        ThreadUtils.f().postDelayed(showActionsRunnable, 200L);
        moreFunctionButton.setSelected(true);
        chatContext.messageSender.scrollToBottom();
    }

    public final void hideActionsPanel() {
        ThreadUtils.f().removeCallbacks(showActionsRunnable);
        if (actionsPanel != null) {
            actionsPanel.setVisibility(View.GONE);
        }
        moreFunctionButton.setSelected(false);
    }

    /**
     * Closes both panels, focuses the field and shows the keyboard after 200 ms; the cursor jumps
     * to the end only when the keyboard is not yet shown, so a tap while typing keeps the current
     * cursor.
     */
    public final void focusMessageEdit() {
        hideEmoticonPanel();
        hideActionsPanel();
        messageEdit.requestFocus();
        if (!KeyboardUtils.isKeyboardShown(chatContext.activity)) {
            messageEdit.setSelection(messageEdit.getText().length());
        }
        ThreadUtils.f().postDelayed(showKeyboardRunnable, 200L);
        chatContext.messageSender.scrollToBottom();
    }

    public final void hideKeyboard() {
        // Cancels a pending keyboard show before hiding, so a focusMessageEdit issued less than
        // 200 ms earlier cannot reopen it.
        ThreadUtils.f().removeCallbacks(showKeyboardRunnable);
        KeyboardUtils.hideKeyboard(messageEdit);
        messageEdit.clearFocus();
    }

    /**
     * Switching to voice posts resetRunnable with no delay, closing the keyboard and both panels.
     */
    public final void onAudioClicked() {
        showVoiceMode();
        postResetState(true);
    }

    public final void onTextModeClicked() {
        showTextMode();
        focusMessageEdit();
    }

    public final void showTextMode() {
        audioRecordView.setVisibility(View.GONE);
        messageEdit.setVisibility(View.VISIBLE);
        textButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.VISIBLE);
    }

    public final void showVoiceMode() {
        messageEdit.setVisibility(View.GONE);
        audioRecordView.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.GONE);
        textButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the quote prefix when a reply is active: for example replyName A, replyContent hi,
     * replyId 42 and typed text ok give 「A：hi」|#r:42, a newline, then ok; without a replyId the
     * |#r: part is left out. Only a true result from sendText clears the reply and the field; on
     * false both stay so the user can retry, and a network error toast is shown.
     */
    public final void sendMessage() {
        String text = messageEdit.getText().toString();
        if (hasReply()) {
            String name = replyName == null ? "对方" : replyName;
            String content = replyContent == null ? "[消息]" : replyContent;
            String quote = "「" + name + "：" + content + "」";
            if (!TextUtils.isEmpty(replyId)) {
                quote = quote + "|#r:" + replyId;
            }
            text = quote + "\n" + text;
        }
        boolean sendResult = chatContext.messageSender.sendText(text);
        if (sendResult) {
            clearReply();
            resetInput(true);
            if (chatContext.activity instanceof SessionActivity) {
                ((SessionActivity) chatContext.activity).scrollToBottom();
            }
        } else {
            ToastUtil.show(chatContext.activity.getString(R.string.current_net_error));
        }
    }

    /**
     * replyContent comes from buildReplyText, so it is never null; replyId prefers what
     * MessageTextParser.extractId finds in the message id and falls back to the raw id when that
     * is empty. The reply bar is updated only when both of its views exist.
     */
    public void startReply(@NonNull TioMsg msg) {
        replyName = TextUtils.isEmpty(msg.getName()) ? "对方" : msg.getName();
        replyContent = buildReplyText(msg);
        replyId = MessageTextParser.extractId(msg.getId());
        if (TextUtils.isEmpty(replyId)) {
            replyId = msg.getId();
        }
        if (replyBar != null && replyContentView != null) {
            String prefix = chatContext.activity.getString(R.string.reply_prefix);
            replyContentView.setText(prefix + " " + replyName + "：" + replyContent);
            replyBar.setVisibility(View.VISIBLE);
        }
        showTextMode();
        focusMessageEdit();
        if (messageEdit != null) {
            messageEdit.requestFocus();
        }
    }

    /**
     * Produces the short preview of the replied message: a null type gives [消息] and non-text types
     * map to fixed bracketed labels. Text first turns \r\n, lone \r, the two-character sequence
     * backslash-n and any <br> tag into \n, then takes MessageTextParser's plainText.
     */
    public final String buildReplyText(TioMsg msg) {
        TioMsgType type = msg.getMsgType();
        if (type == null) {
            return "[消息]";
        }
        switch (type) {
            case text:
                String content = msg.getContent();
                if (content == null) {
                    content = "";
                }
                String normalized = content.replace("\r\n", "\n")
                        .replace('\r', '\n')
                        .replace("\\n", "\n")
                        .replaceAll("(?i)<br\\s*/?>", "\n");
                MessageTextParser.ParsedText parsed = MessageTextParser.parse(normalized);
                // If parsing gives nothing, the untouched content is used, so its <br> tags and
                // backslash-n sequences remain, though real line breaks still become spaces on the
                // next line.
                String plain = parsed == null || TextUtils.isEmpty(parsed.plainText)
                        ? content
                        : parsed.plainText;
                plain = plain.replaceAll("[\\r\\n]+", " ").trim();
                // For example, a 75-character preview keeps its first 60 characters plus …, 61 in
                // all; a result that is empty after trimming becomes [文本].
                if (plain.length() > 60) {
                    plain = plain.substring(0, 60) + "…";
                }
                return TextUtils.isEmpty(plain) ? "[文本]" : plain;
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case file:
                return "[文件]";
            case card:
                return "[名片]";
            case redPaper:
                return "[红包]";
            case location:
                return "[位置]";
            case faceEmotion:
                return "[表情]";
            case transAmount:
                return "[转账]";
            case transMessage:
                return "[聊天记录]";
            default:
                return "[消息]";
        }
    }

    /**
     * Clears only the reply state and hides the bar; text already typed in the field stays.
     */
    public void clearReply() {
        replyName = null;
        replyContent = null;
        replyId = null;
        if (replyBar != null) {
            replyBar.setVisibility(View.GONE);
        }
    }

    public final void resetInput(boolean clearText) {
        if (clearText) {
            messageEdit.setText("");
        }
        updateSendButton();
    }

    /**
     * Exactly one of the send and more buttons ends up visible: send needs text that is non-empty
     * after TextLengthUtils.trimText and a focused field, and otherwise more is shown.
     */
    public final void updateSendButton() {
        String text = messageEdit.getText().toString();
        boolean hasText = !TextUtils.isEmpty(TextLengthUtils.trimText(text));
        if (hasText && messageEdit.hasFocus()) {
            sendButton.setVisibility(View.VISIBLE);
            moreFunctionButton.setVisibility(View.GONE);
        } else {
            moreFunctionButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    public final void postResetState(boolean immediate) {
        // immediate uses no delay; otherwise resetRunnable waits the system double-tap timeout
        // from ViewConfiguration.
        long delay = immediate ? 0L : ViewConfiguration.getDoubleTapTimeout();
        ThreadUtils.f().postDelayed(resetRunnable, delay);
    }

    public boolean isPanelVisible(boolean immediate) {
        // Checks the emoticon picker, then the actions panel, then the keyboard, and reports true
        // if any one of them is showing.
        boolean hasPanel = false;
        if (emoticonPicker != null && emoticonPicker.getVisibility() == View.VISIBLE) {
            hasPanel = true;
        } else if (actionsPanel != null && actionsPanel.getVisibility() == View.VISIBLE) {
            hasPanel = true;
        } else if (KeyboardUtils.isKeyboardShown(chatContext.activity)) {
            hasPanel = true;
        }
        // A reset that hides the keyboard and both panels is always scheduled. The result only
        // reports what was showing before that, and immediate only picks the delay.
        postResetState(immediate);
        return hasPanel;
    }

    public void setTextWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    /**
     * Brings up text mode and the keyboard, then inserts at start; end is not used.
     */
    @Override
    public void insertText(String text, int start, int end) {
        focusMessageEdit();
        showTextMode();
        messageEdit.getEditableText().insert(start, text);
    }

    @Override
    public void deleteText(int start, int end) {
        focusMessageEdit();
        // The range end is computed as end + start - 1; for example start 3 and end 2 replace
        // indices 3 to 4, removing one character.
        messageEdit.getEditableText().replace(start, end + start - 1, "");
    }

    /**
     * Releases the audio recorder and nulls it, so a second call skips the release.
     */
    public void onDestroy() {
        clearReply();
        if (audioRecorder != null) {
            audioRecorder.release();
            audioRecorder = null;
        }
    }

    /**
     * Shared by postResetState and isPanelVisible; closes the keyboard and both panels.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
            hideActionsPanel();
            hideEmoticonPanel();
        }
    };

    public Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.showKeyboard(messageEdit);
        }
    };

    public Runnable showActionsRunnable = new Runnable() {
        @Override
        public void run() {
            if (actionsPanel != null) {
                actionsPanel.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Registers emoticonListener each time the picker is shown rather than at setup, so picker
     * taps reach this panel only after the first show.
     */
    public Runnable showEmoticonRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPicker.setVisibility(View.VISIBLE);
            emoticonPicker.setEmoticonListener(emoticonListener);
        }
    };

    public EmoticonListener emoticonListener = new EmoticonListener() {
        @Override
        public void onEmoticonInsert(String emoticon) {
            Editable editable = messageEdit.getText();
            // The /DEL entry acts as a backspace by dispatching a KEYCODE_DEL key-down to the
            // field; every other entry replaces the current selection, or is inserted at the
            // cursor when nothing is selected.
            if (emoticon.equals("/DEL")) {
                messageEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                int selectionStart = messageEdit.getSelectionStart();
                int selectionEnd = messageEdit.getSelectionEnd();
                // getSelectionStart and getSelectionEnd return -1 when there is no cursor, so both
                // are clamped to 0.
                selectionStart = selectionStart < 0 ? 0 : selectionStart;
                selectionEnd = selectionEnd < 0 ? 0 : selectionEnd;
                editable.replace(selectionStart, selectionEnd, emoticon);
            }
        }

        @Override
        public void onEmoticonSend(String faceId) {
            // One request is posted per entry in chatContext.chatLinkIds. The outcome is logged, and a
            // failure is also shown to the user.
            for (String chatLinkId : chatContext.chatLinkIds) {
                BaseReq<String> req = new SendFaceEmotionReq(faceId, 0, chatLinkId);
                req.setTag(this);
                req.post(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.a("devtag", "ssss===>" + data);
                    }

                    @Override
                    public void onFail(String msg) {
                        LogUtils.a("devtag", "msg===>" + msg);
                        ToastUtil.show(msg);
                    }
                });
            }
        }

        // Like onEmoticonSend, but passes 1 instead of 0 as the second request argument and sets
        // the width and height; success is ignored and only failures are toasted.
        @Override
        public void onEmoticonSendWithSize(String faceId, int width, int height) {
            for (String chatLinkId : chatContext.chatLinkIds) {
                SendFaceEmotionReq req = new SendFaceEmotionReq(faceId, 1, chatLinkId);
                req.setSize(width, height);
                req.setTag(this);
                req.post(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        }

        @Override
        public void onEmoticonClose() {
            hideEmoticonPanel();
        }
    };
}

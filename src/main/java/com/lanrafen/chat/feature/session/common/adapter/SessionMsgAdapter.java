/*
 * Binds the session's messages from a list shared with the caller, not copied, into
 * item_session_msg rows. Text messages go through text(), which uses MessageTextParser to split a
 * quoted reply into quote and body. Every other kind, including an unknown msgType, goes through
 * the preview callback, which can be replaced. The long-press listener is read when the press
 * happens, so it can be set after rows are bound.
 */
package com.lanrafen.chat.feature.session.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

import app.chat.net.MessageTextParser;

import java.util.List;

/** 会话消息列表的行：发送者和内容（文字，或 {@link #preview} 给出的种类标签）。长按交给 {@link #longClickListener}。 */
public class SessionMsgAdapter extends RecyclerView.Adapter<SessionMsgAdapter.Holder> {
    public interface Preview {
        String of(TioMsg msg);
    }

    public interface OnMsgLongClickListener {
        void onLongClick(TioMsg msg);
    }

    private final List<TioMsg> messages;
    /** 非文字消息的一行预览。 */
    public Preview preview = msg -> "[消息]";
    /**
     * May stay null; rows then do not consume long presses.
     */
    public OnMsgLongClickListener longClickListener;

    public SessionMsgAdapter(List<TioMsg> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TioMsg msg = messages.get(position);
        holder.name.setText(msg.getName());
        holder.content.setText(msg.getMsgType() == TioMsgType.text ? text(msg.getContent()) : preview.of(msg));
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onLongClick(msg);
            // Returning false when no listener is set lets the long press go on to default
            // handling.
            return longClickListener != null;
        });
    }

    /** 引用回复显示为引用行和正文，不带 "|#r:" 标记。 */
    private static String text(String content) {
        MessageTextParser.ParsedText parsed = MessageTextParser.parse(content);
        // Content without a quote, or that the parser rejects, is shown unchanged; otherwise quote
        // "hi" and body "ok" become "hi\nok".
        return parsed == null || parsed.quote == null ? content : parsed.quote + "\n" + parsed.plainText;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}

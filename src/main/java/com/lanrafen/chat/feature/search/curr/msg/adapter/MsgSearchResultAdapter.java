/*
 * A BaseQuickAdapter over ChatSearchItem rows found inside one chat. Each row is turned into a
 * TioMsg by SessionFragment.toMsg before binding. The constructor adds one header, inflated from
 * the same row layout, that shows the chat's avatar, name and result count. Each row colours every
 * non-overlapping occurrence of the keyword in the message text.
 */
package com.lanrafen.chat.feature.search.curr.msg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.SessionFragment;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import java.util.List;

import app.chat.net.ChatSearchItem;
import app.chat.net.TimeUtils;

/**
 * 会话内查找的文字结果：头部为会话（头像、名称、结果条数，点击打开会话），每行为发送者头像、名称、时间和
 * 高亮了关键字的消息文字。
 */
public class MsgSearchResultAdapter extends BaseQuickAdapter<ChatSearchItem, BaseViewHolder> {
    private final String keyword;

    public MsgSearchResultAdapter(List<ChatSearchItem> data, Context context, View.OnClickListener onChatClick,
                                  String avatar, String chatName, String keyword) {
        super(R.layout.item_msg_search_result, data);
        this.keyword = keyword;
        // With no results no header is added, so an empty search shows an empty list instead of a
        // header reading zero.
        if (data.isEmpty()) return;
        View header = LayoutInflater.from(context).inflate(R.layout.item_msg_search_result, null);
        ((TioImageView) header.findViewById(R.id.iv_avatar)).loadUrl(avatar);
        ((TextView) header.findViewById(R.id.tv_name)).setText(chatName);
        ((TextView) header.findViewById(R.id.tv_content)).setText(context.getString(R.string.search_result_count, data.size()));
        header.setOnClickListener(onChatClick);
        addHeaderView(header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSearchItem item) {
        // Rows are stored database items, and decoding them through the session page's mapping
        // picks the matching message class.
        TioMsg msg = SessionFragment.toMsg(item);
        ((TioImageView) helper.getView(R.id.iv_avatar)).loadUrl(msg.avatar);
        ((TextView) helper.getView(R.id.tv_name)).setText(msg.getName());
        ((TextView) helper.getView(R.id.tv_time)).setText(TimeUtils.formatSessionTime(msg.getTime(), true));
        ((TextView) helper.getView(R.id.tv_content)).setText(highlight(msg.getContent()));
    }

    private CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        // An empty keyword would match at every index and the loop below would never move forward,
        // so the text is returned without styling.
        if (TextUtils.isEmpty(keyword)) return span;
        // Each new search starts after the end of the previous match, so matches never overlap:
        // "aa" in "aaaa" colours indices 0–1 and 2–3, not 1–2.
        for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#07C160")), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}

/*
 * Binds chat search results as grid cells that show a thumbnail, a play icon for audio and video
 * messages, and a time label. To find the thumbnail, extractCoverUrl probes the item's indexed
 * text and then its JSON content in a fixed order and returns the first hit. It delegates to three
 * mutually recursive helpers for raw or JSON text, for any JSON node, and for known key names.
 * Only strings starting with "http" or "/" count as URLs. getMsgTime parses the content into a
 * message class chosen by chat mode and source, and every parse failure yields null instead of an
 * exception.
 */
package com.lanrafen.chat.feature.session.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrafen.chat.feature.session.common.adapter.model.TioMsgType;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.GroupMsg;
import com.lanrafen.chat.feature.session.group.fragment.msg.HistoryGroupMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.HistoryP2PMsg;
import com.lanrafen.chat.feature.session.p2p.fragment.msg.P2PMsg;
import com.nortanex.androidutils.widget.imageview.TioImageView;

import java.util.List;

import app.chat.net.ChatSearchItem;
import app.chat.net.TimeUtils;

public class ChatFindMediaAdapter extends BaseQuickAdapter<ChatSearchItem, BaseViewHolder> {
    /**
     * Tried in this order by extractUrlFromObject; the first key holding a URL wins, so "coverurl"
     * beats "url" when both are set.
     */
    public static final String[] coverUrlKeys = new String[]{
            "coverurl", "coverUrl", "url", "thumbUrl", "thumburl"
    };

    public ChatFindMediaAdapter(@Nullable List<ChatSearchItem> data) {
        super(R.layout.item_chat_find_media, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatSearchItem item) {
        TioImageView thumb = helper.getView(R.id.iv_thumb);
        ImageView playIcon = helper.getView(R.id.iv_play);
        TextView timeText = helper.getView(R.id.tv_time);

        String coverUrl = extractCoverUrl(item);
        // Without a URL, no image is loaded for this cell and a reused cell's image is cleared.
        if (!TextUtils.isEmpty(coverUrl)) {
            thumb.loadUrl(coverUrl);
        } else {
            // An empty or null URL is passed on as null so that the view clears any image left
            // from a reused cell.
            thumb.loadUrl(null);
        }

        playIcon.setVisibility(item.getMsgType() == TioMsgType.audio.code || item.getMsgType() == TioMsgType.video.code ? View.VISIBLE : View.GONE);
        Long time = getMsgTime(item);
        // A missing time, or one of zero or less, leaves the label blank instead of formatting an
        // epoch value.
        timeText.setText(time == null || time <= 0 ? "" : TimeUtils.formatSessionTime(time, true));
    }

    /**
     * Chat mode 1 selects the one-to-one classes and any other mode the group classes. Source 1
     * maps to the history class, source 2 to the live class, and any other source gives null.
     * Malformed content is caught and also gives null.
     */
    public final Long getMsgTime(ChatSearchItem item) {
        try {
            TioMsg msg = null;
            if (item.getChatMode() == 1) {
                if (item.getMsgSource() == 1) {
                    msg = new Gson().fromJson(item.getContent(), HistoryP2PMsg.class);
                } else if (item.getMsgSource() == 2) {
                    msg = new Gson().fromJson(item.getContent(), P2PMsg.class);
                }
            } else {
                if (item.getMsgSource() == 1) {
                    msg = new Gson().fromJson(item.getContent(), HistoryGroupMsg.class);
                } else if (item.getMsgSource() == 2) {
                    msg = new Gson().fromJson(item.getContent(), GroupMsg.class);
                }
            }
            return msg == null ? null : msg.getTime();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * The search order is: indexed text, the root's own cover keys, the "item" object's keys,
     * item's ic/vc/ac/location, item.c, and finally the root-level nested keys. For example,
     * {"item":{"vc":{"coverurl":"/v/1.jpg"}}} has no cover key at the root or in item, so item.vc
     * yields "/v/1.jpg".
     */
    public final String extractCoverUrl(ChatSearchItem item) {
        String coverUrl = extractUrlFromText(item.getIndexedContent());
        if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl;
        }

        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JsonObject root = new Gson().fromJson(content, JsonObject.class);
            // Gson returns null when the content is the JSON literal null, so this avoids a null
            // dereference below.
            if (root == null) {
                return null;
            }

            coverUrl = extractUrlFromObject(root);
            if (!TextUtils.isEmpty(coverUrl)) {
                return coverUrl;
            }

            if (root.has("item") && root.get("item").isJsonObject()) {
                JsonObject itemObj = root.getAsJsonObject("item");
                coverUrl = extractUrlFromObject(itemObj);
                if (!TextUtils.isEmpty(coverUrl)) {
                    return coverUrl;
                }

                String[] nestedKeys = new String[]{"ic", "vc", "ac", "location"};
                for (String key : nestedKeys) {
                    coverUrl = extractUrlFromElement(itemObj.get(key));
                    if (!TextUtils.isEmpty(coverUrl)) {
                        return coverUrl;
                    }
                }

                // "c" may hold a plain string; through extractUrlFromText it can be a direct URL
                // or JSON text that is parsed again.
                coverUrl = extractUrlFromElement(itemObj.get("c"));
                if (!TextUtils.isEmpty(coverUrl)) {
                    return coverUrl;
                }
            }

            // Fallback when "item" is missing or gave nothing; "c" and "content" strings may
            // themselves contain JSON text, which is re-parsed.
            String[] rootKeys = new String[]{"ic", "vc", "ac", "location", "c", "content"};
            for (String key : rootKeys) {
                coverUrl = extractUrlFromElement(root.get(key));
                if (!TextUtils.isEmpty(coverUrl)) {
                    return coverUrl;
                }
            }
        } catch (Exception ignored) {
            // ignore invalid content JSON.
        }
        return null;
    }

    /**
     * Input is trimmed first, so " /a.png " returns "/a.png". Text starting with "{" is parsed as
     * an object and text starting with "[" as an array. Any other text, or JSON that fails to
     * parse, returns null.
     */
    public final String extractUrlFromText(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String text = value.trim();
        if (text.startsWith("http") || text.startsWith("/")) {
            return text;
        }
        try {
            if (text.startsWith("{")) {
                return extractUrlFromObject(new Gson().fromJson(text, JsonObject.class));
            }
            if (text.startsWith("[")) {
                JsonArray array = new Gson().fromJson(text, JsonArray.class);
                // Only the first array element is examined; an empty or null array gives null.
                return array == null || array.size() <= 0 ? null : extractUrlFromElement(array.get(0));
            }
        } catch (Exception ignored) {
            // ignore invalid JSON text.
        }
        return null;
    }

    public final String extractUrlFromElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return extractUrlFromObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            return array.size() <= 0 ? null : extractUrlFromElement(array.get(0));
        }
        if (element.isJsonPrimitive()) {
            return extractUrlFromText(element.getAsString());
        }
        return null;
    }

    /**
     * Unlike extractUrlFromText, values here are neither trimmed nor parsed as JSON, so a value
     * must start exactly with "http" or "/".
     */
    public final String extractUrlFromObject(JsonObject object) {
        if (object == null) {
            return null;
        }
        for (String key : coverUrlKeys) {
            if (!object.has(key) || object.get(key).isJsonNull()) {
                continue;
            }
            try {
                // getAsString throws for object or array values; the catch skips such a key and
                // moves on to the next one in coverUrlKeys.
                String value = object.get(key).getAsString();
                if (!TextUtils.isEmpty(value) && (value.startsWith("http") || value.startsWith("/"))) {
                    return value;
                }
            } catch (Exception ignored) {
                // ignore non-primitive URL field.
            }
        }
        return null;
    }
}

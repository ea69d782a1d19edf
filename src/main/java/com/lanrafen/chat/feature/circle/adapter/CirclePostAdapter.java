/*
 * Binds each post in a circle feed list to its row: avatar and nickname, optional text, a media
 * grid fed the post's raw media JSON, a relative timestamp, an author-only delete action, and a
 * likes-and-comments block built as styled text. User actions are not handled here but forwarded,
 * with the row's adapter position, to the one OnPostActionListener set through setListener. The
 * ops button opens a popup kept in the popupWindow field; any earlier popup is dismissed first,
 * and its like and comment entries close it before forwarding.
 */
package com.lanrafen.chat.feature.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.lanrafen.chat.feature.circle.widget.CircleMediaGridView;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.response.CirclePostBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.chat.net.UserSession;

public class CirclePostAdapter extends BaseQuickAdapter<CirclePostBean, BaseViewHolder> {
    /**
     * Callbacks for row actions; every call site checks the listener for null first, so an adapter
     * without one ignores these clicks.
     */
    public interface OnPostActionListener {
        void onLike(CirclePostBean bean, int position);
        void onComment(CirclePostBean bean, int position);
        void onDelete(CirclePostBean bean, int position);
        void onProfileClick(CirclePostBean bean, int position);
    }

    public OnPostActionListener listener;
    /**
     * The popup opened by showOpsPopup, or null when none is open; it is only replaced after
     * dismissPopup, so an earlier popup is not left on screen.
     */
    public PopupWindow popupWindow;

    public CirclePostAdapter() {
        // Starts with no data list; each row inflates item_circle_post.
        super(R.layout.item_circle_post, null);
    }

    public void setListener(OnPostActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, CirclePostBean item) {
        TioImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvNick = holder.getView(R.id.tv_nick);
        TextView tvContent = holder.getView(R.id.tv_content);
        CircleMediaGridView mediaGrid = holder.getView(R.id.mediaGrid);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvDel = holder.getView(R.id.tv_del);
        TextView tvOps = holder.getView(R.id.tv_ops);
        LinearLayout llInteract = holder.getView(R.id.ll_interact);
        TextView tvLikes = holder.getView(R.id.tv_likes);
        View vDivider = holder.getView(R.id.v_divider);
        TextView tvComments = holder.getView(R.id.tv_comments);

        // Rows are recycled, so every view below gets its visibility and click listener set on
        // each bind, in both branches, instead of keeping the values from an earlier post.
        ivAvatar.loadAvatar(item.avatar);
        tvNick.setText(item.nick);
        // The position is read when the click happens, not at bind time, so it reflects inserts or
        // removals made after binding.
        View.OnClickListener profileClick = v -> {
            if (listener != null) {
                listener.onProfileClick(item, holder.getAdapterPosition());
            }
        };
        ivAvatar.setOnClickListener(profileClick);
        tvNick.setOnClickListener(profileClick);

        if (TextUtils.isEmpty(item.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.content);
        }

        mediaGrid.setMediaJson(item.mediaJson);
        tvTime.setText(formatTime(item.createtime));

        // Only the author of a post may delete it
        long currentUid = UserSession.getUserId();
        tvDel.setVisibility(item.uid == currentUid ? View.VISIBLE : View.GONE);
        tvDel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(item, holder.getAdapterPosition());
            }
        });
        // The ops popup also receives the position read at click time, which it hands on to onLike
        // or onComment.
        tvOps.setOnClickListener(v -> showOpsPopup(v, item, holder.getAdapterPosition()));

        boolean hasLikes = item.likes != null && !item.likes.isEmpty();
        boolean hasComments = item.comments != null && !item.comments.isEmpty();
        // When both lists are empty, the whole block is hidden and the method returns early. The
        // inner views keep the state of the recycled row, which does not show while their
        // container is gone.
        if (!hasLikes && !hasComments) {
            llInteract.setVisibility(View.GONE);
            return;
        }
        llInteract.setVisibility(View.VISIBLE);
        if (hasLikes) {
            tvLikes.setVisibility(View.VISIBLE);
            tvLikes.setText(buildLikesText(item.likes));
        } else {
            tvLikes.setVisibility(View.GONE);
        }
        // The divider appears only when both sections are visible, so it always sits between them.
        vDivider.setVisibility(hasLikes && hasComments ? View.VISIBLE : View.GONE);
        if (hasComments) {
            tvComments.setVisibility(View.VISIBLE);
            tvComments.setText(buildCommentsText(item.comments));
        } else {
            tvComments.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the heart prefix followed by liker nicknames separated by "、", giving the heart and
     * each nickname their own colour spans. A null nickname becomes an empty string but keeps its
     * separator, so nicks A, null, B give "♥ A、、B". The list must be non-null; convert only calls
     * this when it has entries.
     */
    public final CharSequence buildLikesText(List<CirclePostBean.LikeBean> likes) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int start = sb.length();
        sb.append("♥ ");
        sb.setSpan(new ForegroundColorSpan(0xffe64340), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < likes.size(); i++) {
            if (i > 0) {
                sb.append("、");
            }
            String nick = likes.get(i).nick == null ? "" : likes.get(i).nick;
            start = sb.length();
            sb.append(nick);
            sb.setSpan(new ForegroundColorSpan(0xff576b95), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Opens the like and comment menu beside the anchor. The like entry's label depends on whether
     * liked equals 1. The popup is focusable and has a transparent background with outside touches
     * enabled, so a tap elsewhere closes it.
     */
    public final void showOpsPopup(View anchor, CirclePostBean item, int position) {
        dismissPopup();
        View popupView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_circle_ops, null, false);
        TextView tvLike = popupView.findViewById(R.id.tv_like);
        TextView tvComment = popupView.findViewById(R.id.tv_comment);
        tvLike.setText(item.liked == 1 ? "取消" : "赞");
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        tvLike.setOnClickListener(v -> {
            dismissPopup();
            if (listener != null) {
                listener.onLike(item, position);
            }
        });
        tvComment.setOnClickListener(v -> {
            dismissPopup();
            if (listener != null) {
                listener.onComment(item, position);
            }
        });
        // Show the popup to the left of the anchor, vertically centered on it
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The view is measured with UNSPECIFIED specs because it has not been shown yet and has no
        // size of its own.
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: anchor left at 900 px, popup width 300 px, and 6 dp at density 3 (18 px) give x
        // = 582. y centres the popup: anchor top 500, popup height 120 and anchor height 60 give
        // 500 - 30 = 470.
        int x = location[0] - popupWidth - dpToPx(6, anchor);
        int y = location[1] - (popupHeight - anchor.getHeight()) / 2;
        // x is clamped to at least 8 dp, so a wide popup next to a left-side anchor never starts
        // off the left edge.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(dpToPx(8, anchor), x), y);
    }

    /**
     * Dismisses only a popup that is still showing, and always clears the field.
     */
    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * Rounds dp times the screen density; 6 dp at density 2.75 is 16.5, which rounds to 17 px.
     */
    public final int dpToPx(int dp, View view) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    /**
     * Puts each comment on its own line as nickname, "：" and text. The nickname is bold and shares
     * its colour with the colon, and the text gets another colour. A null nickname or content
     * becomes an empty string, so the line still shows the colon.
     */
    public final CharSequence buildCommentsText(List<CirclePostBean.CommentBean> comments) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < comments.size(); i++) {
            CirclePostBean.CommentBean item = comments.get(i);
            if (i > 0) {
                sb.append("\n");
            }
            String nick = item.nick == null ? "" : item.nick;
            String content = item.content == null ? "" : item.content;
            int start = sb.length();
            sb.append(nick);
            sb.setSpan(new ForegroundColorSpan(0xff576b95), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = sb.length();
            sb.append("：");
            sb.setSpan(new ForegroundColorSpan(0xff576b95), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = sb.length();
            sb.append(content);
            sb.setSpan(new ForegroundColorSpan(0xff1a1a1a), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    // Relative time for the last day, otherwise "MM-dd HH:mm"; unparsable input is returned as is
    @Nullable
    public final String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            in.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // Only the first 19 characters are parsed, the length the input pattern covers, so
            // trailing text such as fractional seconds is dropped. Input and output both use the
            // Asia/Shanghai zone, so the result does not depend on the device zone.
            Date date = in.parse(time.length() > 19 ? time.substring(0, 19) : time);
            if (date == null) return time;
            // A future time gives a negative delta and lands in the first branch. A delta of
            // 150,000 ms gives 150000 / 60000 = 2 minutes, and 7,200,000 ms gives 2 hours. A day
            // or more falls through to the month-day format.
            long delta = System.currentTimeMillis() - date.getTime();
            if (delta < 60L * 1000) return "刚刚";
            if (delta < 60L * 60 * 1000) return (delta / (60L * 1000)) + "分钟前";
            if (delta < 24L * 60 * 60 * 1000) return (delta / (60L * 60 * 1000)) + "小时前";
            SimpleDateFormat out = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            out.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return out.format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}

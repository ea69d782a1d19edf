/*
 * Shows a paged list of circle posts, either the general feed or one user's posts when started
 * with a positive uid extra, below a header with cover, avatar, nick and an unread-notice entry.
 * onCreate reads the viewing mode from the intent and wires the adapter's delete, like, comment
 * and profile callbacks. It then starts the profile load and the first page; scrolling near the
 * end asks for more, and pull-to-refresh reloads from the start. The loading and endReached flags
 * are shared by the scroll listener, refresh and loadFeed, so only one page request runs at a
 * time. Comment and like results change the post beans in place before the row is redrawn.
 */
package com.lanrafen.chat.feature.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanrafen.chat.feature.circle.adapter.CirclePostAdapter;
import com.lanrafen.chat.feature.user.detail.UserDetailActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.request.CircleCommentReq;
import com.nortanex.httpclient.model.request.CircleDelReq;
import com.nortanex.httpclient.model.request.CircleFeedReq;
import com.nortanex.httpclient.model.request.CircleLikeReq;
import com.nortanex.httpclient.model.request.CircleProfileReq;
import com.nortanex.httpclient.model.request.CircleUnreadReq;
import com.nortanex.httpclient.model.request.CircleUserFeedReq;
import com.nortanex.httpclient.model.response.CircleFeedResp;
import com.nortanex.httpclient.model.response.CircleLikeResultResp;
import com.nortanex.httpclient.model.response.CirclePostBean;
import com.nortanex.httpclient.model.response.CircleProfileResp;
import com.nortanex.httpclient.model.response.CircleUnreadResp;

import java.util.ArrayList;

import app.chat.net.AlbumConfig;
import app.chat.net.AlbumHelper;
import app.chat.net.DeletePostCallback;
import app.chat.net.RequestCallback;
import app.chat.net.UserSession;

/**
 * 朋友圈首页页面。
 */
public class CircleActivity extends TioActivity {
    public SwipeRefreshLayout refreshLayout;
    public CirclePostAdapter adapter;
    /**
     * Set when a page request starts and cleared in both loadFeed callbacks; while it is set,
     * further loadFeed calls return at once.
     */
    public boolean loading;
    /**
     * Set once a page comes back with fewer than 20 posts, which stops the scroll listener asking
     * for more; only a refresh clears it.
     */
    public boolean endReached;

    public View headerView;
    public TioImageView coverView;
    public TioImageView avatarView;
    public TextView nickView;
    public LinearLayout notifyEntry;
    public TextView notifyText;
    /**
     * Null for the general feed, otherwise the positive uid from the intent; it is passed to the
     * profile and user-feed requests.
     */
    public Integer targetUid;
    public boolean hasTargetUser;
    /**
     * True only when the target uid equals the signed-in user's id, which turns a user page into
     * the editable own page.
     */
    public boolean isSelfCircle;
    /** The signed-in user's nick, shown in the likes line after a like. */
    public String ownNick;

    public View commentMask;
    public LinearLayout commentBar;
    public EditText commentInput;
    public TextView sendButton;
    /**
     * The post the comment bar is open for and its adapter position, header included; null and -1
     * mean no bar is open, and sendComment then does nothing.
     */
    public CirclePostBean currentPost;
    public int currentPosition = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动查看自己的朋友圈主页。
     */
    public static void startOwnCircle(Context context) {
        long userId = UserSession.getUserId();
        // A user id of zero or less means no signed-in user, so the general feed opens instead of
        // an own page.
        if (userId <= 0) {
            start(context);
            return;
        }
        startForUser(context, (int) userId, "朋友圈主页");
    }

    /**
     * 启动查看指定用户首页。
     */
    public static void startForUser(Context context, int uid, @Nullable String title) {
        Intent intent = new Intent(context, CircleActivity.class);
        // onCreate treats a uid of zero or less as no target, so such a call opens the general
        // feed.
        intent.putExtra("extra_touid", uid);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_title", title);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);

        // The default -1 means no extra was given; any value of zero or below is also read as the
        // general feed.
        int uid = getIntent().getIntExtra("extra_touid", -1);
        hasTargetUser = uid > 0;
        targetUid = hasTargetUser ? uid : null;
        long ownUid = UserSession.getUserId();
        // For example, intent uid 42 with session id 42 gives a self circle, while session id 0
        // never does.
        isSelfCircle = hasTargetUser && ownUid > 0 && targetUid != null && targetUid == (int) ownUid;

        WtTitleBar titleBar = findViewById(R.id.titleBar);
        String title = getIntent().getStringExtra("extra_title");
        if (hasTargetUser) {
            // An empty title extra falls back to a label picked by whether the page is the user's
            // own.
            if (TextUtils.isEmpty(title)) {
                title = isSelfCircle ? "朋友圈主页" : "朋友圈";
            }
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("朋友圈");
        }

        // 发布按钮
        TextView tvRight = titleBar.getTvRight();
        // Publishing is offered on the general feed and on the user's own page, never on another
        // user's page.
        if (!hasTargetUser || isSelfCircle) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("发布");
            tvRight.setOnClickListener(v -> CirclePublishActivity.start(this));
        } else {
            tvRight.setVisibility(View.GONE);
        }

        refreshLayout = findViewById(R.id.swipeRefresh);
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CirclePostAdapter();
        adapter.setListener(new CirclePostAdapter.OnPostActionListener() {
            @Override
            public void onDelete(CirclePostBean item, int position) {
                confirmDelete(item, position);
            }

            @Override
            public void onLike(CirclePostBean item, int position) {
                toggleLike(item, position);
            }

            @Override
            public void onComment(CirclePostBean item, int position) {
                showCommentBar(item, position);
            }

            @Override
            public void onProfileClick(CirclePostBean item, int position) {
                if (item != null && item.uid > 0) {
                    UserDetailActivity.start(CircleActivity.this, String.valueOf(item.uid));
                }
            }
        });
        
        // Inflated against the RecyclerView without attaching it, so it gets list layout params;
        // added as an adapter header, it shifts every post position by the header count.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_circle_header, rv, false);
        coverView = headerView.findViewById(R.id.iv_cover);
        avatarView = headerView.findViewById(R.id.iv_avatar);
        nickView = headerView.findViewById(R.id.tv_nick);
        notifyEntry = headerView.findViewById(R.id.ll_notify_entry);
        notifyText = headerView.findViewById(R.id.tv_notify_entry);
        View cameraView = headerView.findViewById(R.id.tv_camera);
        TextView changeCoverView = headerView.findViewById(R.id.tv_change_cover);

        // Another user's page hides camera, cover change and notices; the own page allows camera
        // and cover change but no notices; the general feed leaves the notice entry's visibility
        // to loadUnread and sends avatar and nick taps to the own page.
        if (hasTargetUser && !isSelfCircle) {
            cameraView.setVisibility(View.GONE);
            changeCoverView.setVisibility(View.GONE);
            notifyEntry.setVisibility(View.GONE);
        } else {
            if (isSelfCircle) {
                cameraView.setVisibility(View.VISIBLE);
                cameraView.setOnClickListener(v -> CirclePublishActivity.start(this));

                changeCoverView.setVisibility(View.VISIBLE);
                changeCoverView.setOnClickListener(v -> openAlbum());

                notifyEntry.setVisibility(View.GONE);
            } else {
                cameraView.setOnClickListener(v -> CirclePublishActivity.start(this));
                changeCoverView.setVisibility(View.VISIBLE);
                changeCoverView.setOnClickListener(v -> openAlbum());
                notifyEntry.setOnClickListener(v -> CircleNotifyActivity.start(this));
                
                View.OnClickListener ownClick = v -> startOwnCircle(this);
                avatarView.setOnClickListener(ownClick);
                nickView.setOnClickListener(ownClick);
            }
        }

        adapter.addHeaderView(headerView);
        rv.setAdapter(adapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls, a request already running, or a finished list never trigger
                // another page.
                if (dy <= 0 || loading || endReached) return;
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) return;
                int lastVisible = lm.findLastVisibleItemPosition();
                // Prefetch happens when the last visible position is within three of the item
                // count, which includes the header; with a header and 20 posts (count 21),
                // position 18 becomes visible and loading starts.
                if (lastVisible >= adapter.getItemCount() - 3) {
                    loadFeed(false);
                }
            }
        });

        refreshLayout.setOnRefreshListener(() -> loadFeed(true));

        commentMask = findViewById(R.id.v_comment_mask);
        commentBar = findViewById(R.id.ll_comment_bar);
        commentInput = findViewById(R.id.et_comment);
        sendButton = findViewById(R.id.tv_send_comment);
        commentMask.setOnClickListener(v -> hideCommentBar());
        sendButton.setOnClickListener(v -> sendComment());
        // The keyboard's send action posts the comment the same way the send button does.
        commentInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment();
                return true;
            }
            return false;
        });

        // The header profile is loaded for the target uid, or with null for the general feed.
        loadProfile();
        // On another user's page the header holds their profile, so this second null-uid request
        // fetches the signed-in user's nick for the likes line.
        if (hasTargetUser && !isSelfCircle) {
            new CircleProfileReq(null).setCancelTag(this).get(new RequestCallback<CircleProfileResp>() {
                @Override
                public void onSuccess(CircleProfileResp resp) {
                    if (resp != null) ownNick = resp.nick;
                }
            });
        }
        // The first page goes through the refresh path, so it replaces the list and clears
        // endReached.
        loadFeed(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on every resume, so the count is fresh again after returning from the notice page.
        if (!hasTargetUser) {
            loadUnread();
        }
    }

    public final void loadUnread() {
        if (hasTargetUser) return;
        new CircleUnreadReq().setCancelTag(this)
                .get(new RequestCallback<CircleUnreadResp>() {
                    @Override
                    public void onSuccess(CircleUnreadResp resp) {
                        // A null response counts as zero and hides the entry; a count of 150 is
                        // shown as 99+.
                        int count = resp == null ? 0 : resp.count;
                        if (count > 0) {
                            notifyEntry.setVisibility(View.VISIBLE);
                            String display = count > 99 ? "99+" : String.valueOf(count);
                            notifyText.setText(display + "条新消息");
                        } else {
                            notifyEntry.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                    }
                });
    }

    public final void loadProfile() {
        new CircleProfileReq(targetUid).setCancelTag(this)
                .get(new RequestCallback<CircleProfileResp>() {
                    @Override
                    public void onSuccess(CircleProfileResp resp) {
                        if (resp == null) return;
                        nickView.setText(resp.nick);
                        // Only a profile that belongs to the signed-in user is taken as the user's
                        // own nick.
                        if (!hasTargetUser || isSelfCircle) ownNick = resp.nick;
                        avatarView.loadAvatar(resp.avatar);
                        if (!TextUtils.isEmpty(resp.coverUrl)) {
                            coverView.loadImage(resp.coverUrl);
                        }
                        // When viewing a user, the loaded nick replaces the title set in onCreate,
                        // including one passed as an extra.
                        if (hasTargetUser && !TextUtils.isEmpty(resp.nick)) {
                            WtTitleBar titleBar = findViewById(R.id.titleBar);
                            if (titleBar != null) {
                                titleBar.setTitle(resp.nick);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    public final void openAlbum() {
        AlbumBuilder builder = AlbumHelper.init(
                this,
                false,
                false,
                AlbumConfig.defaultEngine()
        );
        // The value 2022 passed last is the same request code onActivityResult matches to pick up
        // the chosen photo.
        builder.a("com.dw1755.chat.fileprovider");
        builder.c(false);
        builder.a(false);
        builder.b(1);
        builder.e(false);
        builder.b(false);
        builder.c(2022);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned photo is used, and only if it has a non-empty path; after a
        // successful upload loadProfile redraws the header with the new cover.
        if (requestCode == 2022 && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (photos == null || photos.isEmpty() || photos.get(0) == null || TextUtils.isEmpty(photos.get(0).path)) {
                return;
            }
            new com.nortanex.httpclient.model.request.CircleUpdateCoverReq(photos.get(0).path)
                    .setCancelTag(this)
                    .upload(new RequestCallback<CircleProfileResp>() {
                        @Override
                        public void onSuccess(CircleProfileResp resp) {
                            ToastUtils.d("封面已更新");
                            loadProfile();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.d(errorMsg == null ? "更换失败" : errorMsg);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment bar and only leaves the screen once the bar is gone.
        if (commentBar != null && commentBar.getVisibility() == View.VISIBLE) {
            hideCommentBar();
            return;
        }
        super.onBackPressed();
    }

    public final void showCommentBar(CirclePostBean item, int position) {
        currentPost = item;
        currentPosition = position;
        commentMask.setVisibility(View.VISIBLE);
        commentBar.setVisibility(View.VISIBLE);
        // The input is cleared so text typed for a previous post is not sent for this one.
        commentInput.setText("");
        commentInput.requestFocus();
        // Posting the keyboard request lets it run after the bar is visible and the input holds
        // focus.
        commentInput.post(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public final void hideCommentBar() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each view is null-checked because onBackPressed may call this before onCreate has bound
        // the views.
        if (imm != null && commentInput != null) {
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
        if (commentMask != null) {
            commentMask.setVisibility(View.GONE);
        }
        if (commentBar != null) {
            commentBar.setVisibility(View.GONE);
        }
        // Clearing the selection makes a later send a no-op until showCommentBar picks a post
        // again.
        currentPost = null;
        currentPosition = -1;
    }

    public final void sendComment() {
        if (currentPost == null) {
            return;
        }
        String content = commentInput.getText() == null ? "" : commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.d("请输入评论");
            return;
        }
        // Copied into locals because hiding or reopening the bar changes the fields before the
        // response arrives.
        CirclePostBean post = currentPost;
        int position = currentPosition;
        new CircleCommentReq(post.id, content, null, null)
                .setCancelTag(this)
                .post(new RequestCallback<CirclePostBean.CommentBean>() {
                    @Override
                    public void onSuccess(CirclePostBean.CommentBean resp) {
                        // The comments list is created on first use; commentCount goes up by one
                        // on every success, whether or not a comment body came back.
                        if (post.comments == null) {
                            post.comments = new java.util.ArrayList<>();
                        }
                        if (resp != null) {
                            post.comments.add(resp);
                        }
                        post.commentCount++;
                        // The row is redrawn at the adapter position stored when the bar opened.
                        adapter.notifyItemChanged(position);
                        hideCommentBar();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.d(errorMsg);
                    }
                });
    }

    public final void loadFeed(boolean refresh) {
        if (loading) return;
        loading = true;
        
        Long lastId = null;
        // A refresh sends no cursor; a page request sends the id of the last loaded post, so after
        // posts ending with id 57 the next request carries lastId 57.
        if (!refresh && adapter.getData().size() > 0) {
             lastId = adapter.getData().get(adapter.getData().size() - 1).id;
        }

        if (refresh) {
            // endReached is cleared before the request so a fresh list can page again.
            endReached = false;
        }
        
        RequestCallback<CircleFeedResp> callback = new RequestCallback<CircleFeedResp>() {
            @Override
            public void onSuccess(CircleFeedResp resp) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (resp == null) {
                    // A null response becomes an empty list, so a refresh empties the feed and the
                    // short-page check below marks the end.
                    resp = new CircleFeedResp();
                }
                
                if (refresh) {
                    // The response is itself a list of posts; a refresh hands the adapter a copy
                    // of it.
                    adapter.setNewData(new java.util.ArrayList<>(resp));
                } else {
                    adapter.addData(resp);
                }

                // 20 matches the page size requested below; a shorter page means the server has no
                // more.
                if (resp.size() < 20) {
                    endReached = true;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // An error leaves endReached as it was, so the next downward scroll tries the same
                // page again.
                loading = false;
                refreshLayout.setRefreshing(false);
                ToastUtils.d(errorMsg);
            }
        };
        
        if (hasTargetUser) {
            new CircleUserFeedReq(targetUid, lastId, 20).setCancelTag(this)
                    .get(callback);
        } else {
            new CircleFeedReq(lastId, 20).setCancelTag(this)
                    .get(callback);
        }
    }

    public final void toggleLike(CirclePostBean item, int position) {
        // A value of 1 means liked and is sent as 2; any other value sends 1, so 0 and 2 both
        // request a like.
        int targetLiked = item.liked == 1 ? 2 : 1;
        new CircleLikeReq(item.id, targetLiked).setCancelTag(this)
                .post(new RequestCallback<CircleLikeResultResp>() {
                    @Override
                    public void onSuccess(CircleLikeResultResp resp) {
                        if (resp == null) return;
                        // The server's liked state and count replace the local ones; the likes
                        // list below is kept in step by hand.
                        item.liked = resp.liked;
                        item.likeCount = resp.likeCount;
                        if (item.likes == null) {
                            item.likes = new java.util.ArrayList<>();
                        }
                        long uid = UserSession.getUserId();
                        // Liking adds one entry for the signed-in user unless one exists; unliking
                        // removes every entry with that uid, walking backwards so removals skip no
                        // item.
                        if (targetLiked == 1) {
                            boolean exists = false;
                            for (CirclePostBean.LikeBean like : item.likes) {
                                if (like.uid == uid) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                CirclePostBean.LikeBean me = new CirclePostBean.LikeBean();
                                me.uid = (int) uid;
                                // An empty nick is used when no profile has arrived yet to fill
                                // ownNick.
                                me.nick = ownNick == null ? "" : ownNick;
                                me.postId = item.id;
                                item.likes.add(me);
                            }
                        } else {
                            for (int i = item.likes.size() - 1; i >= 0; i--) {
                                if (item.likes.get(i).uid == uid) {
                                    item.likes.remove(i);
                                }
                            }
                        }
                        // The row is redrawn only when the position lies at or past the header
                        // rows.
                        if (position - adapter.getHeaderLayoutCount() >= 0) {
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.d(errorMsg);
                    }
                });
    }

    public final void confirmDelete(CirclePostBean item, int position) {
        // Nothing is sent until the positive button is tapped; the result goes to
        // DeletePostCallback with this screen and the row position.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage("删除这条动态？")
                .setPositiveButton("删除", (dialog, which) -> {
                    new CircleDelReq(item.id)
                            .setCancelTag(this)
                            .post(new DeletePostCallback(this, position));
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

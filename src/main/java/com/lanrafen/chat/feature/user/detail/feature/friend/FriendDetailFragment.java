/*
 * Shows another user's profile and lets the viewer message them, block or unblock them, delete
 * them, or open their posts. onCreateView inflates the binding, and onActivityCreated builds
 * FriendDetailPresenter and asks it to load the profile. The presenter hands the profile back
 * through showUserInfo, which fills the views, records displayName and then calls
 * loadCirclePreview. The preview request, the blacklist check and the block call are each tagged
 * with setCancelTag, and the presenter is told of onStart and onDestroyView. The user id is read
 * from the arguments written by newInstance, so the fragment must be created through it.
 */
package com.lanrafen.chat.feature.user.detail.feature.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.lanrafen.chat.databinding.TioFriendInfoFragmentBinding;
import com.lanrafen.chat.feature.circle.CircleActivity;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.BaseReq;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.request.IsBlackReq;
import com.nortanex.httpclient.model.request.OperReq;
import com.nortanex.httpclient.model.response.CirclePostBean;
import com.nortanex.httpclient.model.response.UserInfoResp;

import java.util.List;
import java.util.Locale;

import app.chat.net.AppSession;
import app.chat.net.DensityUtil;
import app.chat.net.FriendDetailPresenter;
import app.chat.net.FriendDetailView;
import app.chat.net.HttpCallback;
import app.chat.net.ImageLoader;
import app.chat.net.UserActionDialog;

public class FriendDetailFragment extends TioFragment implements FriendDetailView {

    /**
     * Both keys written here are the ones getUid and isForceAddOrDel read back. The boolean key is
     * spelled "forceAddorDel" in both places, so renaming it means changing both.
     */
    public static TioFragment newInstance(@NonNull String userId, boolean forceAddOrDel) {
        FriendDetailFragment personalFragment = new FriendDetailFragment();
        // 传参
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);// uid
        bundle.putBoolean("forceAddorDel", forceAddOrDel);
        personalFragment.setArguments(bundle);
        // 返回实例
        return personalFragment;
    }

    public TioFriendInfoFragmentBinding binding;

    public FriendDetailPresenter presenter;
    /**
     * Set only in showUserInfo. Until the profile has loaded it is null, and openCircle passes it
     * along as it is.
     */
    public String displayName;// 显示名（备注优先，否则昵称）

    // 取对方最新动态，最多展示4条预览（媒体地址或文字前10个字）
    public final void loadCirclePreview() {
        // The entry stays hidden when the toggle is off or when the id is not a number ("abc"
        // makes parseInt throw). No request is sent in either case.
        if (!AppSession.UiToggles.isCircleEntryEnabled()) {
            binding.circleEntry.setVisibility(View.GONE);
            return;
        }

        int userId;
        try {
            userId = Integer.parseInt(getUid());
        } catch (Exception e) {
            binding.circleEntry.setVisibility(View.GONE);
            return;
        }

        binding.circleEntry.setVisibility(View.VISIBLE);
        // Cleared before the request and again in onSuccess, so a repeated call, for example when
        // showUserInfo runs again, never stacks a second row of tiles.
        binding.circlePreviewContainer.removeAllViews();
        new com.nortanex.httpclient.model.request.CircleUserFeedReq(userId, null, 8).setCancelTag(this)
                .get(new HttpCallback<com.nortanex.httpclient.model.response.CircleFeedResp>() {
                    @Override
                    public void onSuccess(com.nortanex.httpclient.model.response.CircleFeedResp data) {
                        binding.circlePreviewContainer.removeAllViews();
                        // On a null or empty feed the entry stays visible with an empty row.
                        // onFail likewise leaves it as it is.
                        if (data == null || data.isEmpty()) return;

                        List<String> items = buildPreviewItems(data, 4);
                        // Each tile is a 44dp square, and every tile after the first gets a 6dp
                        // left margin, so 4 tiles span 4×44 + 3×6 = 194dp.
                        int sizePx = DensityUtil.dp2px(44);
                        int gapPx = DensityUtil.dp2px(6);
                        for (int i = 0; i < items.size(); i++) {
                            String item = items.get(i);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sizePx, sizePx);
                            if (i > 0) lp.leftMargin = gapPx;
                            // Items tagged "text:" by buildPreviewItems become grey text tiles,
                            // with the 5-character prefix removed by substring(5). All other items
                            // are treated as media URLs and loaded into a rounded, center-cropped
                            // image.
                            if (item.startsWith("text:")) {
                                TextView tv = new TextView(getContext());
                                tv.setLayoutParams(lp);
                                tv.setBackgroundColor(0xFFF3F3F5);
                                tv.setTextColor(0xFF666666);
                                tv.setTextSize(10);
                                tv.setPadding(DensityUtil.dp2px(4), DensityUtil.dp2px(4), DensityUtil.dp2px(4), DensityUtil.dp2px(4));
                                tv.setMaxLines(3);
                                tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                tv.setText(item.substring(5));
                                binding.circlePreviewContainer.addView(tv);
                            } else {
                                TioImageView iv = new TioImageView(getContext());
                                iv.setLayoutParams(lp);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv.setRoundRadius(4);
                                iv.loadUrl(item);
                                binding.circlePreviewContainer.addView(iv);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    public final void openCircle() {
        try {
            // A non-numeric uid throws here, and the exception is turned into a toast instead of
            // opening the feed.
            int userId = Integer.parseInt(getUid());
            CircleActivity.startForUser(getActivity(), userId, displayName);
        } catch (Exception e) {
            ToastUtils.d("打开失败");
        }
    }

    @Override
    public boolean isForceAddOrDel() {
        // Defaults to false when the key is absent. getArguments() itself is non-null only when
        // the fragment came from newInstance.
        return getArguments().getBoolean("forceAddorDel", false);
    }

    @NonNull
    @Override
    public String getUid() {
        return getArguments().getString("userId");
    }

    @Override
    public void initViews() {
        // init
        binding.tvNick.setText("");
        binding.tvRegion.setText("");
        binding.tvName.setText("");
        binding.tvSign.setText("");

        // 更多
        binding.btnMore.setOnClickListener((v) -> {
            presenter.onMoreClick(v.getContext(), getUid());
        });

        // 发消息
        binding.btnSendMsg.setOnClickListener((v) -> {
            P2PSessionActivity.start(getActivity(), getUid());
        });

        // 点击动态入口：跳转对方朋友圈
        binding.circleEntry.setOnClickListener(v -> openCircle());
        // The entry stays hidden until loadCirclePreview decides whether to show it.
        binding.circleEntry.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter is created here rather than in onCreateView. onStart and onDestroyView
        // call it, which works because the fragment lifecycle runs onActivityCreated before
        // onStart.
        super.onActivityCreated(savedInstanceState);
        // 用户信息
        presenter = new FriendDetailPresenter(this);
        presenter.loadUserInfo();
		// 设置按钮
        ImageView ivRight = binding.titleBar.getIvRight();
        // The right title-bar icon opens the action dialog. The blacklist state is fetched again
        // on every tap, so the dialog is built from the current server answer rather than a stored
        // one.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsBlackReq isBlackReq = new IsBlackReq(getUid());
                isBlackReq.setCancelTag(this);
                isBlackReq.get(new HttpCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer isBlack) {
                        boolean  block = false;
                        // Only a reply of 1 counts as blocked. Null, 0 or any other value is
                        // treated as not blocked.
                        if (isBlack != null && isBlack == 1) {
                            block = true;
                        }
                        // Copied into a final local so the dialog's anonymous subclass can read
                        // it. The black item sends the opposite state: blocked=true leads to an
                        // unblock request.
                        final boolean blocked = block;
                        new UserActionDialog(getActivity(), block) {
                            @Override
                            public void onItemClick(UserActionDialog userActionDialog, View view) {
                                switch (view.getId()) {
                                    case R.id.tv_black:
                                        setBlack(getUid(), !blocked);
                                        break;
                                    case R.id.tv_delete:
                                        onMenuItemClick(view);
                                        break;
                                    default:
                                        break;
                                }
                                
                                // Runs for every item, including ids that match no case, so any
                                // tap closes the dialog.
                                userActionDialog.cancel();
                            }
                        }.show();
                    }

                    @Override
                    public void onFail(String s) {

                    }
                });
            }
        });

    }

    public final void onMenuItemClick(View view) {
        // The clicked view is passed through to the presenter unchanged.
        presenter.deleteFriend(view);
     }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tio_friend_info_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter cleanup is tied to the view's lifetime, the same lifetime as the binding
        // inflated in onCreateView.
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    // 拉黑、移除黑名单
    public final void setBlack(String uid, boolean block) {
        // On success, the toast shows add_black when block is true and rv_black when it is false.
        // On failure, it shows the message the callback supplies.
        BaseReq<String> operReq = OperReq.create(uid, block);
        operReq.setCancelTag(this);
        operReq.post(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                String msg;
                if (block) {
                    msg = getString(R.string.add_black);
                } else {
                    msg = getString(R.string.rv_black);
                }
                ToastUtils.d(msg);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.d(msg);
            }
        });
    }
    
    // 解析mediaJson中第一个媒体的地址（优先取url，否则取coverurl）
    public final String parseMediaUrl(String mediaJson) {
        // Returns null for empty input, a parse error, an empty array, or a first element with
        // neither key. Only the first element is read: [{"coverurl":"c.jpg"},{"url":"u.jpg"}]
        // gives "c.jpg", because the second element is never checked.
        if (android.text.TextUtils.isEmpty(mediaJson)) return null;
        try {
            java.util.List<java.util.Map<String, Object>> list = new com.google.gson.Gson().fromJson(mediaJson,
                    new com.google.gson.reflect.TypeToken<java.util.List<java.util.Map<String, Object>>>() {
                    }.getType());
            if (list == null || list.isEmpty()) return null;
            Object url = list.get(0).get("url");
            if (url == null) url = list.get(0).get("coverurl");
            // String.valueOf also turns non-string JSON values into text, such as a number that
            // Gson parsed as a Double.
            return url != null ? String.valueOf(url) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // 按动态顺序生成预览：媒体地址，否则文字(前10个字)，最多limit条
    public final java.util.List<String> buildPreviewItems(java.util.List<CirclePostBean> data, int limit) {
        java.util.List<String> items = new java.util.ArrayList<>();
        for (CirclePostBean item : data) {
            // The limit counts produced items, not posts read, so skipped posts do not use up a
            // slot.
            if (items.size() >= limit) {
                break;
            }
            String url = parseMediaUrl(item.mediaJson);
            // Media wins over text: a post with both yields only its URL.
            if (!android.text.TextUtils.isEmpty(url)) {
                items.add(url);
            } else if (!android.text.TextUtils.isEmpty(item.content)) {
                // Trimming happens before the cut. "  Hello world again " becomes "Hello world
                // again" (17 chars), then "Hello worl", stored as "text:Hello worl". Content made
                // only of spaces passes the isEmpty check and yields "text:" with empty text.
                String text = item.content.trim();
                if (text.length() > 10) {
                    text = text.substring(0, 10);
                }
                items.add("text:" + text);
            }
        }
        return items;
    }
    
    // 显示用户资料
    @Override
    public void showUserInfo(UserInfoResp userInfo) {
        // 账号
        if (TioMap.currentLau.equals("vi")){
            // When currentLau is "vi" the label is a plain "ID：" prefix. Otherwise it is built
            // from the app_name and hao strings, followed by the id.
            binding.tvAccount.setText("ID："+userInfo.id);
        }else {
            binding.tvAccount.setText(getString(R.string.app_name) + getString(R.string.hao) + userInfo.id);
        }

        // 手机号
        if (AppSession.UiToggles.isPhoneVisible() && !TextUtils.isEmpty(userInfo.phone)) {
            // The phone row shows only when the toggle allows it and the phone is non-empty.
            // Otherwise it is set to GONE, which also resets a row left visible by an earlier
            // call.
            binding.phoneRow.setVisibility(View.VISIBLE);
            binding.tvPhone.setText(userInfo.phone);
        } else {
            binding.phoneRow.setVisibility(View.GONE);
        }

        // 头像
        binding.ivAvatar.loadAvatar(userInfo.avatar);

        // 地区
        binding.tvRegion.setText(String.format(Locale.getDefault(), "%s %s", userInfo.country, userInfo.city));
        // This branch only hides the region views and never shows them again. The region text is
        // set beforehand either way.
        if (!AppSession.UiToggles.isLocationVisible()) {
            binding.regionLabel.setVisibility(View.GONE);
            binding.tvRegion.setVisibility(View.GONE);
            binding.regionDivider.setVisibility(View.GONE);
        }

        // 个性签名
        binding.tvSign.setText(TextUtils.isEmpty(userInfo.sign) ? getString(R.string.tahaimeiyougexingsin) : userInfo.sign);

        // 备注&昵称
		
        if (!TextUtils.isEmpty(userInfo.remarkname)) {
            // With a remark, tvName shows the remark and tvNick shows the nickname. Without one,
            // tvName shows the nickname and tvNick becomes INVISIBLE, which keeps its space in the
            // layout.
            binding.tvName.setText(userInfo.remarkname);
            binding.tvNick.setVisibility(View.VISIBLE);
            binding.tvNick.setText(userInfo.nick);
            // displayName follows the same remark-first rule, and it is the name openCircle passes
            // on.
            displayName = userInfo.remarkname;
        } else {
            binding.tvName.setText(userInfo.nick);
            binding.tvNick.setVisibility(View.INVISIBLE);
            displayName = userInfo.nick;
        }

        ImageLoader.get().load(binding.ivAvatar, userInfo.avatar);

        // 加载朋友圈最新预览
        loadCirclePreview();
    }
}

/*
 * Shows a user's profile (account label, phone, avatar, region, signature and nickname) with a
 * send-message button. onActivityCreated creates MyselfDetailPresenter and asks it to load the
 * profile, which comes back through showUserInfo to fill the views. The presenter is also notified
 * on onStart and onDestroyView. The id is read from the arguments set in newInstance.
 */
package com.lanrafen.chat.feature.user.detail.feature.myself;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dw1755.chat.R;
import com.lanrafen.chat.databinding.TioMyselfInfoFragmentBinding;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.httpclient.model.TioMap;
import com.nortanex.httpclient.model.response.UserInfoResp;

import java.util.Locale;

import app.chat.net.AppSession;
import app.chat.net.ImageLoader;
import app.chat.net.MyselfDetailPresenter;
import app.chat.net.MyselfDetailView;
import app.chat.net.TextLengthUtils;

public class MyselfDetailFragment extends TioFragment implements MyselfDetailView {

    public static TioFragment newInstance(@NonNull String userId) {
        MyselfDetailFragment myselfFragment = new MyselfDetailFragment();
        // 传参
        Bundle bundle = new Bundle();
        // This is the same key getUid reads, so a fragment built without newInstance has no
        // arguments to read from.
        bundle.putString("userId", userId);// uid
        myselfFragment.setArguments(bundle);
        // 返回实例
        return myselfFragment;
    }

    public TioMyselfInfoFragmentBinding binding;

    public MyselfDetailPresenter presenter;

    @NonNull
    @Override
    public String getUid() {
        return getArguments().getString("userId");
    }

    @Override
    public void initViews() {
        // init
        binding.tvRegion.setText("");
        // These texts stay empty until showUserInfo arrives.
        binding.tvNick.setText("");
        binding.tvSign.setText("");

        binding.btnSendMsg.setOnClickListener((v) -> {
            P2PSessionActivity.start(getActivity(), getUid());
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter is created here, and onStart and onDestroyView both call it. This holds
        // because onActivityCreated runs before onStart.
        super.onActivityCreated(savedInstanceState);
        // 用户信息
        presenter = new MyselfDetailPresenter(this);
        presenter.loadUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tio_myself_info_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    // 显示用户资料
    @Override
    public void showUserInfo(UserInfoResp userInfo) {
        // 账号、手机号
        if (TioMap.currentLau.equals("vi")){
            // The label follows the same rule as the friend screen: a "ID：" prefix when currentLau
            // is "vi", otherwise the app_name and hao strings before the id.
            binding.tvAccount.setText("ID："+userInfo.id);
        }else {
            binding.tvAccount.setText(getString(R.string.app_name) + getString(R.string.hao) + userInfo.id);
        }
        // The phone row appears only when the toggle allows it and a phone is present. Otherwise
        // it is set to GONE.
        if (AppSession.UiToggles.isPhoneVisible() && !TextUtils.isEmpty(userInfo.phone)) {
            binding.phoneRow.setVisibility(View.VISIBLE);
            binding.tvPhone.setText(userInfo.phone);
        } else {
            binding.phoneRow.setVisibility(View.GONE);
        }

        // 头像
        binding.ivAvatar.loadAvatar(userInfo.avatar);

        // 地区
        binding.tvRegion.setText(String.format(Locale.getDefault(), "%s %s", userInfo.country, userInfo.city));
        // This branch only hides the three region views when the toggle is off and never shows
        // them again.
        if (!AppSession.UiToggles.isLocationVisible()) {
            binding.regionLabel.setVisibility(View.GONE);
            binding.tvRegion.setVisibility(View.GONE);
            binding.regionDivider.setVisibility(View.GONE);
        }

        // 个性签名
        binding.tvSign.setText(TextUtils.isEmpty(userInfo.sign) ? getString(R.string.tahaimeiyougexingsin) : userInfo.sign);

        // 昵称
        binding.tvNick.setText(TextLengthUtils.limit(userInfo.nick));

        ImageLoader.get().load(binding.ivAvatar, userInfo.avatar);
    }

}

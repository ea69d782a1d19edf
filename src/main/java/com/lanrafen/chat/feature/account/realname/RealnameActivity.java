/*
 * Lets the user fill in real-name identity details and attach photos of both sides of an ID card.
 * onCreate binds the views, then fetches the saved record. renderInfo uses the record's status to
 * decide whether the inputs, photo slots and submit button can be used. A slot click opens the
 * album with request code 2101 for the front or 2102 for the back, onActivityResult uploads the
 * picked file, and the returned URL is kept in frontUrl or backUrl. submit checks the fields and
 * both URLs, posts them, and on success reloads the record so its new status is shown.
 */
package com.lanrafen.chat.feature.account.realname;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.dw1755.chat.R;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.imageview.TioImageView;
import com.nortanex.httpclient.model.request.RealnameInfoReq;
import com.nortanex.httpclient.model.request.RealnameSubmitReq;
import com.nortanex.httpclient.model.request.RealnameUploadImgReq;
import com.nortanex.httpclient.model.response.CircleImgResp;
import com.nortanex.httpclient.model.response.RealnameInfoResp;

import java.io.File;
import java.util.ArrayList;

import app.chat.net.AlbumConfig;
import app.chat.net.AlbumHelper;
import app.chat.net.HttpCallback;
import app.chat.net.ImageScale;

public class RealnameActivity extends TioActivity {

    /**
     * Fixed choices for the province picker; the chosen entry is copied by index, so the dialog
     * lists provinces in this array's order.
     */
    public static final String[] PROVINCES = {
            "北京市", "天津市", "上海市", "重庆市", "河北省", "山西省", "辽宁省", "吉林省",
            "黑龙江省", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省",
            "河南省", "湖北省", "湖南省", "广东省", "海南省", "四川省", "贵州省",
            "云南省", "陕西省", "甘肃省", "青海省", "台湾省", "内蒙古自治区", "广西壮族自治区",
            "西藏自治区", "宁夏回族自治区", "新疆维吾尔自治区", "香港特别行政区", "澳门特别行政区"
    };

    public TextView statusText;
    public EditText nameEdit;
    public EditText cardNoEdit;
    public TextView regionText;
    public EditText cityEdit;
    public EditText districtEdit;
    public TioImageView frontImage;
    public TioImageView backImage;
    public View frontLayout;
    public View backLayout;
    public Button submitButton;

    /**
     * Holds the chosen province, and submit reads this field rather than regionText; empty means
     * no province is chosen.
     */
    public String selectedRegion = "";
    /**
     * Remote image URLs from the server record or from a successful upload; only these are sent on
     * submit, and empty means that side has no uploaded image.
     */
    public String frontUrl = "";
    public String backUrl = "";
    /**
     * Paths of photos picked on this device; when set, the preview uses them instead of the URL,
     * and renderInfo resets both to empty.
     */
    public String frontLocalPath = "";
    public String backLocalPath = "";

    /**
     * Set by renderInfo from the status and checked by the region picker, photo clicks and the
     * preview's reupload button; it starts true, so the form is usable before loadInfo returns.
     */
    public boolean canEdit = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname);
        initViews();
        loadInfo();
    }

    public final void initViews() {
        statusText = findViewById(R.id.tvStatus);
        nameEdit = findViewById(R.id.etName);
        cardNoEdit = findViewById(R.id.etCardno);
        regionText = findViewById(R.id.tvRegion);
        cityEdit = findViewById(R.id.etCity);
        districtEdit = findViewById(R.id.etDistrict);
        frontImage = findViewById(R.id.ivFront);
        backImage = findViewById(R.id.ivBack);
        submitButton = findViewById(R.id.btnSubmit);
        frontLayout = findViewById(R.id.flFront);
        backLayout = findViewById(R.id.flBack);

        // getHierarchy may return null, so the scale type is set only when it exists; center-crop
        // fills the thumbnail slot.
        if (frontImage.getHierarchy() != null) {
            frontImage.getHierarchy().setScaleType(ImageScale.Type.CENTER_CROP);
        }
        if (backImage.getHierarchy() != null) {
            backImage.getHierarchy().setScaleType(ImageScale.Type.CENTER_CROP);
        }

        regionText.setOnClickListener(v -> {
            // The province cannot be changed while the record is approved or under review.
            if (!canEdit) {
                return;
            }

            new AlertDialog.Builder(this)
                    .setTitle("选择省份")
                    .setItems(PROVINCES, (dialog, which) -> {
                        selectedRegion = PROVINCES[which];
                        regionText.setText(selectedRegion);
                    })
                    .show();
        });

        // The container and the image of each side share one listener, because showImage sets the
        // image to GONE while it has no path, and the container is then the only thing left to
        // tap.
        View.OnClickListener frontClick = v -> onPhotoClick(true);
        View.OnClickListener backClick = v -> onPhotoClick(false);

        frontLayout.setOnClickListener(frontClick);
        backLayout.setOnClickListener(backClick);
        frontImage.setOnClickListener(frontClick);
        backImage.setOnClickListener(backClick);

        submitButton.setOnClickListener(v -> submit());
    }

    public final void loadInfo() {
        new RealnameInfoReq().setCancelTag(this).get(new HttpCallback<RealnameInfoResp>() {
            @Override
            public void onSuccess(RealnameInfoResp data) {
                // A null result leaves the screen unchanged; a failure only shows a toast, with
                // fallback text when the message is null.
                if (data == null) {
                    return;
                }
                renderInfo(data);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.d(msg == null ? "加载失败" : msg);
            }
        });
    }

    public final void renderInfo(RealnameInfoResp data) {
        String statusMsg;
        // 1: approved, 3: under review, 4: rejected; anything else may be filled in
        switch (data.status) {
            case 1:
                canEdit = false;
                statusMsg = "实名认证已通过（信息已脱敏保护）";
                break;
            case 3:
                canEdit = false;
                statusMsg = "实名认证审核中，请耐心等待（信息已脱敏保护）";
                break;
            case 4:
                canEdit = true;
                // For status 4 the reject reason is added after a colon only when the record and a
                // non-empty reason both exist; with reason X the text reads 实名认证未通过：X，请修改后重新提交.
                statusMsg = "实名认证未通过"
                        + (data.realname != null && !TextUtils.isEmpty(data.realname.reject_reason)
                        ? "：" + data.realname.reject_reason : "")
                        + "，请修改后重新提交";
                break;
            default:
                canEdit = true;
                statusMsg = "请填写真实信息并上传身份证正反面";
                break;
        }

        statusText.setText(statusMsg);
        // When locked, the submit button and both photo containers are removed from the layout
        // instead of just being disabled; the containers are null-checked before use.
        submitButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        int photoVisible = canEdit ? View.VISIBLE : View.GONE;
        if (frontLayout != null) {
            frontLayout.setVisibility(photoVisible);
        }
        if (backLayout != null) {
            backLayout.setVisibility(photoVisible);
        }
        // Covers only the four text fields; the province text is guarded by canEdit in its own
        // click listener.
        setInputEnabled(canEdit);

        // Local picks are cleared on every render, so after a reload, such as the one after
        // submit, previews and clicks use the server URLs instead.
        frontLocalPath = "";
        backLocalPath = "";

        if (data.realname != null) {
            nameEdit.setText(emptyIfNull(data.realname.name));
            cardNoEdit.setText(emptyIfNull(data.realname.cardno));
            selectedRegion = emptyIfNull(data.realname.province);
            regionText.setText(TextUtils.isEmpty(selectedRegion) ? "" : selectedRegion);
            cityEdit.setText(emptyIfNull(data.realname.city));
            districtEdit.setText(emptyIfNull(data.realname.district));

            frontUrl = emptyIfNull(data.realname.idfront);
            backUrl = emptyIfNull(data.realname.idback);
            // No thumbnail is loaded when locked; when editable, an empty URL hides that side's
            // image, so the slot is ready for a pick.
            if (canEdit) {
                showImage(true, frontUrl, false);
                showImage(false, backUrl, false);
            }
        } else {
            frontUrl = "";
            backUrl = "";
            if (canEdit) {
                showImage(true, "", false);
                showImage(false, "", false);
            }
        }
    }

    public final void setInputEnabled(boolean enabled) {
        nameEdit.setEnabled(enabled);
        cardNoEdit.setEnabled(enabled);
        cityEdit.setEnabled(enabled);
        districtEdit.setEnabled(enabled);
    }

    /**
     * An empty path hides the view instead of loading nothing. isLocalFile picks a file URI over a
     * remote URL load.
     */
    public final void showImage(boolean isFront, String path, boolean isLocalFile) {
        TioImageView target = isFront ? frontImage : backImage;
        if (TextUtils.isEmpty(path)) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setVisibility(View.VISIBLE);
        if (isLocalFile) {
            target.setImageURI(Uri.fromFile(new File(path)));
        } else {
            target.loadUrl(path);
        }
    }

    public final void onPhotoClick(boolean isFront) {
        String path = isFront ? frontLocalPath : backLocalPath;
        String url = isFront ? frontUrl : backUrl;
        // A side with neither a local pick nor a URL opens the album, and only when editable; a
        // side that has an image opens the full-screen preview, even when locked.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
            if (canEdit) {
                openAlbum(isFront ? 2101 : 2102);
            }
        } else {
            showPreview(isFront);
        }
    }

    public final void showPreview(boolean isFront) {
        String path = isFront ? frontLocalPath : backLocalPath;
        String url = isFront ? frontUrl : backUrl;
        // Like the slot, the preview prefers the local path over the URL, and the request code is
        // worked out again so a reupload comes back to the same side.
        int requestCode = isFront ? 2101 : 2102;

        // A full-screen black dialog built in code; tapping the background or the image dismisses
        // it.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        TioImageView preview = new TioImageView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        preview.setLayoutParams(lp);
        if (preview.getHierarchy() != null) {
            preview.getHierarchy().setScaleType(ImageScale.Type.FIT_CENTER);
        }
        if (!TextUtils.isEmpty(path)) {
            preview.setImageURI(Uri.fromFile(new File(path)));
        } else {
            preview.loadUrl(url);
        }
        root.addView(preview);

        TextView hintText = new TextView(this);
        hintText.setText("点击空白处关闭");
        // White with alpha 0xCC, about 80% opaque.
        hintText.setTextColor(Color.parseColor("#CCFFFFFF"));
        hintText.setTextSize(13);
        hintText.setGravity(android.view.Gravity.CENTER);
        hintText.setPadding(0, 0, 0, 16);

        // The bottom bar is pinned with Gravity.BOTTOM over the image; its padding and margins are
        // raw pixel values, not dp.
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        bottomLp.gravity = android.view.Gravity.BOTTOM;
        bottomLayout.setLayoutParams(bottomLp);
        bottomLayout.setPadding(24, 24, 24, 48);
        bottomLayout.addView(hintText);

        // The reupload button appears only when editable; it closes the dialog before opening the
        // album for the same side.
        if (canEdit) {
            Button reupload = new Button(this);
            reupload.setText("重新上传");
            reupload.setAllCaps(false);
            reupload.setTextColor(Color.WHITE);
            reupload.setBackgroundColor(Color.parseColor("#2F80ED"));
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnLp.leftMargin = 48;
            btnLp.rightMargin = 48;
            reupload.setLayoutParams(btnLp);
            reupload.setOnClickListener(v -> {
                dialog.dismiss();
                openAlbum(requestCode);
            });
            bottomLayout.addView(reupload);
        }

        root.addView(bottomLayout);

        root.setOnClickListener(v -> dialog.dismiss());
        preview.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(root);
        // getWindow can return null, so the full-size layout and black background are applied only
        // when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.black);
        }
        dialog.show();
    }

    public final void openAlbum(int requestCode) {
        // requestCode is handed to the builder last and comes back in onActivityResult, where it
        // tells the front from the back.
        AlbumBuilder builder = AlbumHelper.init(this, false, false, AlbumConfig.defaultEngine());
        builder.a("com.dw1755.chat.fileprovider");
        builder.c(false);
        builder.a(false);
        builder.b(1);
        builder.e(false);
        builder.b(false);
        builder.c(requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored, leaving the current image and state
        // untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        // Only the first returned photo is used; an empty list, a null entry or an empty path
        // makes the result count as no pick.
        if (photos == null || photos.isEmpty() || photos.get(0) == null || TextUtils.isEmpty(photos.get(0).path)) {
            return;
        }

        String selectedPath = photos.get(0).path;
        // Other request codes are passed over without action, so unrelated results reaching this
        // activity change nothing.
        if (requestCode == 2101) {
            uploadImage(selectedPath, true);
        } else if (requestCode == 2102) {
            uploadImage(selectedPath, false);
        }
    }

    public final void uploadImage(String localPath, boolean isFront) {
        ToastUtils.d("上传中...");
        // The local path is stored and shown before the upload starts, so the user sees and can
        // preview the pick at once.
        // The side's URL is cleared too, so an earlier (perhaps rejected) image is never
        // submitted in place of this pick before its upload succeeds.
        if (isFront) {
            frontLocalPath = localPath;
            frontUrl = "";
        } else {
            backLocalPath = localPath;
            backUrl = "";
        }

        showImage(isFront, localPath, true);
        // The callback captures isFront, so the result always writes to the side that was picked,
        // even if the other side is uploaded in the meantime.
        new RealnameUploadImgReq(localPath).setCancelTag(this).upload(new HttpCallback<CircleImgResp>() {
            @Override
            public void onSuccess(CircleImgResp resp) {
                if (resp == null || TextUtils.isEmpty(resp.url)) {
                    ToastUtils.d("上传失败");
                    return;
                }

                // The URL is set only on a successful upload with a non-empty url. After a
                // failure the side stays without one until a new pick uploads.
                if (isFront) {
                    frontUrl = resp.url;
                } else {
                    backUrl = resp.url;
                }
                ToastUtils.d("上传成功");
            }

            @Override
            public void onFailure(String msg) {
                // The local preview stays after a failure, but the URL stays empty, so submit
                // refuses until a new pick uploads.
                ToastUtils.d(msg == null ? "上传失败" : msg);
            }
        });
    }

    public final void submit() {
        // The text fields are trimmed, and the province comes from selectedRegion; district is not
        // checked, so it may be sent empty.
        String name = nameEdit.getText().toString().trim();
        String cardno = cardNoEdit.getText().toString().trim();
        String province = selectedRegion;
        String city = cityEdit.getText().toString().trim();
        String district = districtEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.d("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(cardno)) {
            ToastUtils.d("请填写身份证号");
            return;
        }
        // Shows one message for a missing province or a missing city, e.g. a city with no province
        // picked is refused the same way.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            ToastUtils.d("请选择地区并填写城市");
            return;
        }
        // Only uploaded URLs count. A side that is picked locally but whose upload has not
        // succeeded blocks submission.
        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            ToastUtils.d("请上传身份证正反面");
            return;
        }

        // The button stays disabled while the post is running, so repeated taps cannot send a
        // second request; both callbacks enable it again.
        submitButton.setEnabled(false);
        RealnameSubmitReq req = new RealnameSubmitReq(
                name, cardno, province, city, district, frontUrl, backUrl);
        req.setCancelTag(this).post(new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                submitButton.setEnabled(true);
                ToastUtils.d("提交成功，等待审核");
                // The reload passes the server's new status to renderInfo, which sets the form's
                // edit state and clears the local paths.
                loadInfo();
            }

            @Override
            public void onFailure(String msg) {
                submitButton.setEnabled(true);
                ToastUtils.d(msg == null ? "提交失败" : msg);
            }
        });
    }

    /**
     * Server fields may be null; this maps them to an empty string, so setText and the isEmpty
     * checks get a plain string.
     */
    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Launches with a plain intent and no extras, since onCreate loads everything from the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RealnameActivity.class));
    }
}

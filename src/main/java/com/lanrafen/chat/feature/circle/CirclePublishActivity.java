/*
 * Composes and publishes a circle post made of text and up to nine picked images. Picked photos go
 * into the images list, which is also the ImageAdapter's backing data, with a trailing add
 * placeholder while fewer than nine are held. Each new photo is uploaded right after it is picked.
 * submitPost then builds the media JSON from the uploaded URLs and sizes and posts it with the
 * chosen visibility, or restarts pending uploads and returns. The submitting flag and each image's
 * uploading and uploaded flags keep requests from being sent twice.
 */
package com.lanrafen.chat.feature.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dw1755.chat.R;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.WtTitleBar;
import com.nortanex.httpclient.model.request.CirclePublishReq;
import com.nortanex.httpclient.model.request.CircleUploadImgReq;
import com.nortanex.httpclient.model.response.CircleImgResp;
import com.nortanex.httpclient.model.response.CirclePostBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.net.AlbumConfig;
import app.chat.net.AlbumHelper;
import app.chat.net.HttpCallback;

public class CirclePublishActivity extends TioActivity {
    public EditText contentInput;
    public TextView visibleLabel;
    public ImageAdapter imageAdapter;
    /**
     * Shared with ImageAdapter as its data list, so changes made here show only after the adapter
     * is notified. Holds the real images plus at most one addButton item, which the add and remove
     * code keep last.
     */
    public final List<PublishImage> images = new ArrayList<>();
    /**
     * Either 1 or 4, set by chooseVisibleScope from the first or second dialog entry.
     */
    public int visibleScope = 1;
    /**
     * True from sending the publish request until its callback runs, so repeated taps on the title
     * button are ignored.
     */
    public boolean submitting;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CirclePublishActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_publish);
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("发朋友圈");
        TextView tvRight = titleBar.getTvRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发表");
        tvRight.setOnClickListener(v -> submitPost());

        contentInput = findViewById(R.id.et_content);
        visibleLabel = findViewById(R.id.tv_visible);
        findViewById(R.id.rl_visible).setOnClickListener(v -> chooseVisibleScope());
        updateVisibleLabel();

        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        // The list starts with only the add placeholder, before the adapter is bound to it.
        images.add(PublishImage.newAddItem());
        imageAdapter = new ImageAdapter();
        rvImages.setAdapter(imageAdapter);
    }

    public final void openAlbum() {
        // Remaining room: with 6 images already picked, max is 3; with 9, nothing opens.
        int max = 9 - countImages();
        if (max <= 0) return;

        AlbumBuilder builder = AlbumHelper.init(this, false, false, AlbumConfig.defaultEngine());
        builder.a("com.dw1755.chat.fileprovider");
        builder.c(false);
        builder.a(false);
        builder.b(max);
        builder.e(false);
        builder.b(false);
        // 2011 matches the request code that onActivityResult accepts.
        builder.c(2011);
    }

    public final void chooseVisibleScope() {
        String[] items = {"公开", "私密"};
        new AlertDialog.Builder(this)
                .setTitle("谁可以看")
                .setItems(items, (dialog, which) -> {
                    visibleScope = which == 0 ? 1 : 4;
                    updateVisibleLabel();
                })
                .show();
    }

    public final void updateVisibleLabel() {
        visibleLabel.setText(visibleScope == 4 ? "私密" : "公开");
    }

    public final void submitPost() {
        if (submitting) return;
        // Text is trimmed, so input made only of whitespace counts as empty.
        String content = contentInput.getText() == null ? "" : contentInput.getText().toString().trim();
        List<Map<String, Object>> mediaList = new ArrayList<>();
        for (PublishImage image : images) {
            if (image.addButton) continue;
            // Posting is refused while any image has no remote URL; one whose upload failed is
            // sent again here.
            if (!image.uploaded || TextUtils.isEmpty(image.remoteUrl)) {
                uploadPendingImages();
                ToastUtils.d("图片上传中，请稍候");
                return;
            }
            Map<String, Object> media = new HashMap<>();
            media.put("url", image.remoteUrl);
            if (image.width != null) media.put("w", image.width);
            if (image.height != null) media.put("h", image.height);
            mediaList.add(media);
        }
        // A post needs either non-blank text or at least one uploaded image.
        if (content.isEmpty() && mediaList.isEmpty()) {
            ToastUtils.d("请输入内容或添加图片");
            return;
        }

        submitting = true;
        // Type 1 is a text-only post and type 2 has media. The media JSON is sent either way, as
        // "[]" when there are no images.
        int type = mediaList.isEmpty() ? 1 : 2;
        new CirclePublishReq(content, type, new Gson().toJson(mediaList), visibleScope)
                .setCancelTag(this)
                .post(new HttpCallback<CirclePostBean>() {
                    @Override
                    public void onSuccess(CirclePostBean data) {
                        submitting = false;
                        ToastUtils.d("发布成功");
                        // The screen closes only on success. On error the input stays so the user
                        // can send again.
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        submitting = false;
                        ToastUtils.d(msg);
                    }
                });
    }

    /**
     * Starts one upload for each image that has a local path and is neither uploaded nor
     * uploading. The uploading flag stops a second request for the same image when submitPost
     * calls this again before the first returns. Each callback updates only its own image.
     */
    public final void uploadPendingImages() {
        for (PublishImage image : images) {
            if (image.addButton || image.uploaded || image.uploading || TextUtils.isEmpty(image.localPath)) continue;
            image.uploading = true;
            new CircleUploadImgReq(image.localPath).setCancelTag(this).upload(new HttpCallback<CircleImgResp>() {
                @Override
                public void onSuccess(CircleImgResp data) {
                    image.uploading = false;
                    // A response without a url clears uploading but leaves uploaded false, so the
                    // next submit uploads that image again.
                    if (data == null || TextUtils.isEmpty(data.url)) {
                        ToastUtils.d("图片上传失败");
                        return;
                    }
                    image.uploaded = true;
                    image.remoteUrl = data.url;
                    // Width and height are Integers, so missing sizes stay null and are left out
                    // of the media map.
                    image.width = data.width;
                    image.height = data.height;
                }

                @Override
                public void onError(String msg) {
                    image.uploading = false;
                    ToastUtils.d(msg == null ? "图片上传失败" : msg);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result for request code 2011 that carries a data Intent is
        // handled.
        if (requestCode != 2011 || resultCode != RESULT_OK || data == null) return;
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos == null) return;
        // The trailing "add" placeholder is re-added after the new photos if there is still room
        if (!images.isEmpty() && images.get(images.size() - 1).addButton) {
            images.remove(images.size() - 1);
        }
        for (Photo photo : photos) {
            if (photo == null || TextUtils.isEmpty(photo.path)) continue;
            images.add(PublishImage.newLocalItem(photo.path));
            // Stops once nine images are held, dropping any extra picked photos.
            if (countImages() >= 9) break;
        }
        if (countImages() < 9) {
            images.add(PublishImage.newAddItem());
        }
        imageAdapter.notifyDataSetChanged();
        // Uploads start as soon as photos are added, not when the post is submitted.
        uploadPendingImages();
    }

    /**
     * Counts the real images only, leaving out the add placeholder.
     */
    public final int countImages() {
        int count = 0;
        for (PublishImage image : images) {
            if (!image.addButton) count++;
        }
        return count;
    }

    /**
     * One grid cell: either the add placeholder (addButton) or a picked image, whose upload
     * progress lives in uploading, uploaded and remoteUrl.
     */
    public static class PublishImage {
        public boolean addButton;
        public String localPath;
        public String remoteUrl;
        public Integer width;
        public Integer height;
        public boolean uploading;
        public boolean uploaded;

        public static PublishImage newAddItem() {
            PublishImage item = new PublishImage();
            item.addButton = true;
            return item;
        }

        public static PublishImage newLocalItem(String path) {
            PublishImage item = new PublishImage();
            item.localPath = path;
            return item;
        }
    }

    public class ImageAdapter extends BaseQuickAdapter<PublishImage, BaseViewHolder> {
        public ImageAdapter() {
            // Passes the activity's images list itself, so changes to images and to this adapter's
            // data act on the same list.
            super(R.layout.item_circle_publish_img, images);
        }

        @Override
        public void convert(BaseViewHolder holder, PublishImage item) {
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvDel = holder.getView(R.id.tv_del);
            TextView tvAdd = holder.getView(R.id.tv_add);
            if (item.addButton) {
                ivImg.setVisibility(View.GONE);
                tvDel.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(v -> openAlbum());
            } else {
                ivImg.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                // Shows the local file, not the uploaded URL, decoding it again on every bind.
                ivImg.setImageBitmap(BitmapFactory.decodeFile(item.localPath));
                // Clears a click listener that a recycled placeholder view may still carry, so
                // tapping an image does not open the album.
                holder.itemView.setOnClickListener(null);
                tvDel.setOnClickListener(v -> {
                    images.remove(item);
                    // Deleting one of nine images leaves eight and no placeholder, so the add item
                    // is appended again at the end.
                    boolean hasAdd = false;
                    for (PublishImage image : images) {
                        if (image.addButton) hasAdd = true;
                    }
                    if (!hasAdd && countImages() < 9) {
                        images.add(PublishImage.newAddItem());
                    }
                    notifyDataSetChanged();
                });
            }
        }
    }
}

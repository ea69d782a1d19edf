/*
 * Publishes moments through the publish screen. Pictures written to the album folder are chosen
 * through the album screen and uploaded as soon as they are picked. A post is sent only when every
 * image tile has finished uploading. Results are checked with direct feed requests and on the feed
 * screen. The helpers reach controls through the layout: the add tile is the parent of tv_add, and
 * publish is the title bar's second child.
 */
package com.lanrafen.chat.feature.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dw1755.chat.R;
import com.nortanex.httpclient.model.request.CircleUserFeedReq;
import com.nortanex.httpclient.model.response.CirclePostBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CirclePublishActivityTest extends CircleHost {
    private CirclePublishActivity open() {
        signIn(1);
        return Robolectric.buildActivity(CirclePublishActivity.class).setup().get();
    }

    private static void tapAddTile(CirclePublishActivity a) {
        View tvAdd = a.findViewById(R.id.rv_images).findViewById(R.id.tv_add);
        ((View) tvAdd.getParent()).performClick();
    }

    private static void tapPublish(CirclePublishActivity a) {
        ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(1).performClick();
    }

    private static boolean allUploaded(CirclePublishActivity a) {
        // The add tile sits in images too, so it counts as done; every other tile must be
        // uploaded.
        return a.images.stream().allMatch(i -> i.addButton || i.uploaded);
    }

    @Test
    public void textAndPicturesArePublishedAndShowInTheFeed() throws Exception {
        picture("a.png", true);
        picture("b.png", true);
        CirclePublishActivity a = open();
        ((EditText) a.findViewById(R.id.et_content)).setText("山顶");
        tapAddTile(a);
        // With no picture chosen yet, the album request asks for up to 9 pictures.
        assertEquals(9, shadowOf(a).peekNextStartedActivityForResult().intent.getIntExtra("count", 0));
        pickFromAlbum(a, 0, 1);
        assertEquals(2, a.countImages());
        assertTrue(waitFor(() -> allUploaded(a)));
        tapPublish(a);
        assertTrue(waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.isFinishing());

        // The first entry of user 1's feed is expected to be the post just made.
        CirclePostBean post = call(new CircleUserFeedReq(1, null, 20)).get(0);
        assertEquals("山顶", post.content);
        // A post whose visibility row was never touched is expected to carry visibleType 1.
        assertEquals(1, post.visibleType);
        // The server must hold a stored file under the first picture's remote URL.
        assertNotNull(server.upload(a.images.get(0).remoteUrl));
        CircleActivity feed = Robolectric.buildActivity(CircleActivity.class).setup().get();
        assertTrue(waitFor(() -> !feed.loading && !feed.adapter.getData().isEmpty()));
        ViewGroup grid = feed.findViewById(R.id.recyclerView).findViewById(R.id.mediaGrid);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void anEmptyPostIsRefused() {
        CirclePublishActivity a = open();
        tapPublish(a);
        assertEquals("请输入内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPrivatePostIsNotShownToFriends() {
        CirclePublishActivity a = open();
        a.findViewById(R.id.rl_visible).performClick();
        // Item 1 of the visibility dialog is the one that sets the label to 私密, as the next line
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("私密", ((TextView) a.findViewById(R.id.tv_visible)).getText().toString());
        ((EditText) a.findViewById(R.id.et_content)).setText("秘密");
        tapPublish(a);
        assertTrue(waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("秘密", call(new CircleUserFeedReq(1, null, 20)).get(0).content);
        signIn(2);
        // Seen by user 2, user 1's feed lists only the earlier post and not the private one.
        assertEquals(List.of("今天天气不错"), call(new CircleUserFeedReq(1, null, 20)).stream().map(p -> p.content).toList());
    }

    @Test
    public void aFailedUploadIsRetriedOnPublish() throws Exception {
        // The first upload is expected to fail because the file holds no image. The same file is
        // then rewritten as a real PNG before publishing.
        picture("photo.png", false);
        CirclePublishActivity a = open();
        tapAddTile(a);
        pickFromAlbum(a, 0);
        assertTrue(waitFor(() -> "图片格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.images.get(0).uploading);
        picture("photo.png", true);
        tapPublish(a);
        // Publishing while a tile is not uploaded shows this toast instead of sending, and the
        // upload is retried. A second tap after the wait sends the post.
        assertEquals("图片上传中，请稍候", ShadowToast.getTextOfLatestToast());
        assertTrue(waitFor(() -> allUploaded(a)));
        tapPublish(a);
        assertTrue(waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}

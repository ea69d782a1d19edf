/*
 * View contract for a group info screen: shows loading, the GroupInfoResp details and an avatar
 * bitmap.
 */
package app.chat.net;

import android.graphics.Bitmap;

import com.nortanex.httpclient.model.response.GroupInfoResp;

public interface GroupInfoView extends BaseView {
    void showLoading();

    void showGroupInfo(GroupInfoResp resp);

    void showAvatar(Bitmap bitmap);
}

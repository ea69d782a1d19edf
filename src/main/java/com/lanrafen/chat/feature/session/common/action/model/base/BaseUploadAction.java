/*
 * getUploadPresenter builds a new presenter on each call. It passes 2 for a GROUP session and 1
 * for any other value, including a null sessionType.
 */
package com.lanrafen.chat.feature.session.common.action.model.base;

import com.lanrafen.chat.feature.session.common.model.SessionType;

import app.chat.net.UploadPresenter;

/** 发文件类消息的动作（文件、相册、拍摄、位置）：经 {@link UploadPresenter} 先上传再发消息。 */
public abstract class BaseUploadAction extends BaseAction {
    protected BaseUploadAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    public UploadPresenter getUploadPresenter() {
        return new UploadPresenter(sessionType == SessionType.GROUP ? 2 : 1);
    }
}

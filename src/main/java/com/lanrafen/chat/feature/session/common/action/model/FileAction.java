/*
 * Lets the user pick a file: a tap opens the file selector from the host fragment, and the result
 * is turned into a path and sent through the upload presenter to every chat link id of the
 * fragment.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import android.content.Intent;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseUploadAction;

import app.chat.net.FileSelector;

public class FileAction extends BaseUploadAction {

    public FileAction() {
        super(R.drawable.icon_im_wenjian, R.string.file);
    }

    @Override
    public void onClick() {
        FileSelector.open(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = FileSelector.getPathFromResult(requestCode, resultCode, data);
        // A null path from the selector means nothing is sent.
        if (path != null) {
            getUploadPresenter().sendFile(fragment
                    .getChatLinkIds(), path);
        }
    }
}

/*
 * Opens the red paper screen for the first chat link id; an empty chatLinkIds list makes get(0)
 * throw IndexOutOfBoundsException.
 */
package com.lanrafen.chat.feature.session.common.action.model;

import com.dw1755.chat.R;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseRedPaperAction;
import com.nortanex.wallet.feature.redpaper.RedPaperActivity;

public class P2PRedPaperAction extends BaseRedPaperAction {
    public P2PRedPaperAction() {
        super(R.drawable.icon_im_hongbao, R.string.red_paper);
    }

    @Override
    public void onClick() {
        RedPaperActivity.start(activity, chatLinkIds.get(0));
    }
}

/*
 * Callback receiving a UCropFragment.h result and a separate boolean flag.
 */
package app.chat.net;

import com.yalantis.ucrop.UCropFragment;

public interface CropCallback  {
    void onCropResult(UCropFragment.h result);
     void onCropEnabled(boolean cropable);
}

/*
 * Shows a slider-puzzle verification dialog that fetches a puzzle from the server on creation and
 * shows its background and piece images in the drag view. When the user releases the piece, the x
 * position is encrypted with the fetched secret and sent with the token to be checked. A passed
 * check hands an encrypted token-and-position string to the listener and closes the dialog after a
 * delay. A failed check loads a new puzzle. The token and secret fields are shared by the fetch
 * and check callbacks, so a check uses the values of the last puzzle loaded.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dw1755.chat.R;
import com.lanrafen.verification.model.Point;
import com.lanrafen.verification.widget.DragImageView;
import com.nortanex.httpclient.model.request.AnjiCaptchaCheckReq;
import com.nortanex.httpclient.model.request.AnjiCaptchaGetReq;
import com.nortanex.httpclient.model.response.AnjiCaptchaCheckResp;
import com.nortanex.httpclient.model.response.AnjiCaptchaGetResp;

public class BlockPuzzleDialog extends Dialog {

    public DragImageView dragView;
    public interface OnVerifyListener {
        void onVerified(String verification);
    }

    public OnVerifyListener listener;

    public String token;
    public String secret;

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;

    public BlockPuzzleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;

        setContentView(R.layout.vercode_dialog_block_puzzle_tio);
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The context must be an Activity, or this cast throws. The width set here replaces the
        // earlier MATCH_PARENT with 9/10 of the display width, so a 1080 px display gives 972 px.
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth() * 9 / 10;
        this.getWindow().setAttributes(lp);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // Runs after initViews because the load callbacks use dragView, which initViews assigns.
        loadCaptcha();
    }

    private void initViews() {
        TextView tvClose = findViewById(R.id.tv_delete);
        ImageView ivRefresh = findViewById(R.id.tv_refresh);
        dragView = findViewById(R.id.dragView);

        tvClose.setOnClickListener(v -> dismiss());
        ivRefresh.setOnClickListener(v -> loadCaptcha());

        //bg and block image
        Bitmap bgBmp = BitmapUtil.loadBitmap(getContext(), R.drawable.vercode_bg_default);
        // The same placeholder bitmap stands in for both images until a puzzle arrives.
        // setSBUnMove is given false here and on a load failure, and true only after a puzzle
        // loads.
        dragView.setImageBitmaps(bgBmp, bgBmp);
        dragView.setSBUnMove(false);
        dragView.reset();
    }

    private void loadCaptcha() {
        new AnjiCaptchaGetReq().setTag(this).request(new HttpCallback<AnjiCaptchaGetResp>() {
            @Override
            public void onSuccess(AnjiCaptchaGetResp getResp) {
                String picture = getResp.getOriginalImageBase64();
                String cutPicture = getResp.getJigsawImageBase64();
                token = getResp.getToken();
                secret = getResp.getSecretKey();
                dragView.setImageBitmaps(BitmapUtil.decodeBase64(picture), BitmapUtil.decodeBase64(cutPicture));
                dragView.setSBUnMove(true);
                // The drag listener is set only after a successful load, so a drag on the
                // placeholder images sends no check.
                dragView.setDragListenner(x -> checkPoint(x));
            }

            @Override
            public void onFailure(String msg) {
                dragView.setSBUnMove(false);
            }
        });
    }

    private void checkPoint(double x) {
        Point point = new Point();
        point.setY(5d);
        point.setX(x);
        String json = new Gson().toJson(point);
        // The point JSON is encrypted with the secret of the current puzzle before it is sent with
        // that puzzle's token.
        String pointStr = CryptoUtil.encrypt(json, secret);
        new AnjiCaptchaCheckReq(token, pointStr).setTag(this).request(new HttpCallback<AnjiCaptchaCheckResp>() {
            @Override
            public void onSuccess(AnjiCaptchaCheckResp data) {
                dragView.showSuccess();
                if (listener != null) {
                    // The verification string is the token, "---", then the same plaintext point
                    // JSON, encrypted again with the secret. It is built only when a listener is
                    // set, but the dialog closes either way.
                    String validate = token + "---" + json;
                    String verification = CryptoUtil.encrypt(validate, secret);
                    listener.onVerified(verification);
                }
                //1.5s 自动关闭
                handler.postDelayed(() -> {
                    BlockPuzzleDialog.this.dismiss();
                }, 1500);
            }

            @Override
            public void onFailure(String msg) {
                dragView.showFail();
                // Loading a new puzzle replaces the token and secret, so the next check uses fresh
                // values.
                loadCaptcha();
            }
        });
    }
}

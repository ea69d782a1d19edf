// Stand-in for the map SDK's place picker (a map renderer is not rebuilt): it offers the user's last
// location fix from LocationStore, or a place the user types, with its coordinates; "发送" returns
// latitude, longitude, address and snapshot (the path of a plain map picture saved in the cache).
package com.lanrafen.chat.yanxun.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.dw1755.chat.R;
import com.nortanex.androidutils.page.TioActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.chat.net.LocationStore;
import app.chat.net.ToastUtil;

public class MapPickerActivity extends TioActivity {
    public EditText addressEdit;
    public EditText latEdit;
    public EditText lngEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_picker);
        addressEdit = findViewById(R.id.et_address);
        latEdit = findViewById(R.id.et_lat);
        lngEdit = findViewById(R.id.et_lng);
        // A saved fix, when there is one, prefills all three fields. Without one the fields start
        // empty and the user types them.
        BDLocation fix = LocationStore.getInstance().get();
        if (fix != null) {
            // With no description, the address is city plus district, and a missing part counts as
            // empty. If both are missing the address is empty, which pick rejects.
            addressEdit.setText(fix.description != null ? fix.description
                    : (fix.city == null ? "" : fix.city) + (fix.district == null ? "" : fix.district));
            latEdit.setText(String.valueOf(fix.latitude));
            lngEdit.setText(String.valueOf(fix.longitude));
        }
        Button send = findViewById(R.id.btn_send);
        // The button reads map_send when the page is opened from a chat and confirm otherwise;
        // either way it runs pick.
        send.setText(getIntent().getBooleanExtra("from_chat_activity", false) ? R.string.map_send : R.string.confirm);
        send.setOnClickListener(v -> pick());
    }

    private void pick() {
        String address = addressEdit.getText().toString().trim();
        double lat;
        double lng;
        // If either field fails to parse, both values become NaN, which the isNaN(lat) test below
        // catches.
        try {
            lat = Double.parseDouble(latEdit.getText().toString().trim());
            lng = Double.parseDouble(lngEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            lat = Double.NaN;
            lng = Double.NaN;
        }
        // The address must be non-empty, |lat| at most 90 and |lng| at most 180. For example, lat
        // 95 is refused with the map_pick_hint toast and the page stays open.
        if (TextUtils.isEmpty(address) || Double.isNaN(lat) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            ToastUtil.show(R.string.map_pick_hint);
            return;
        }
        // The file is named by the current time, for example map_<millis>.png, so picks at
        // different times get separate files in the cache directory.
        File snapshot = new File(getCacheDir(), "map_" + System.currentTimeMillis() + ".png");
        // A 160x100 bitmap filled with one color is written as PNG. PNG is lossless, so the
        // quality value 100 has no effect.
        Bitmap map = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        map.eraseColor(Color.rgb(0xCF, 0xE8, 0xC8));
        try (FileOutputStream out = new FileOutputStream(snapshot)) {
            map.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If writing fails, the result is still RESULT_OK, with a null snapshot path.
            snapshot = null;
        }
        setResult(RESULT_OK, new Intent().putExtra("latitude", lat).putExtra("longitude", lng)
                .putExtra("address", address).putExtra("snapshot", snapshot == null ? null : snapshot.getPath()));
        finish();
    }
}

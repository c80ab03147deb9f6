/*
 * Decodes the image at the "path" extra at a reduced size, cuts the largest centred square out of
 * it and shows that square. If decoding fails, the screen closes at once with RESULT_CANCELED.
 * Confirming writes the square to a new JPEG in the cache directory and returns its path;
 * cancelling returns nothing. The square is kept in a field between onCreate and the confirm
 * click.
 */
package com.alvetec.eluxc.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：取图片中央的正方形区域。
 * Started for result 3003 with extra "path"; on confirm the square is written as a JPEG file and
 * returned with RESULT_OK under the same extra.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /** 解码时长边不超过该尺寸，避免大图占满内存 */
    private static final int MAX_SIDE = 1024;

    /**
     * Set only once decoding has succeeded; if it fails, onCreate finishes before the buttons can
     * be used.
     */
    private Bitmap cropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);

        Bitmap source = decode(getIntent().getStringExtra("path"));
        if (source == null) {
            TLog.error("CropImageActivity: cannot decode " + getIntent().getStringExtra("path"));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // For example, an 800x600 bitmap gives side 600, an x offset of (800-600)/2 = 100 and a y
        // offset of 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        cropBitmap = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropBitmap);
    }

    /**
     * The first pass only reads the size, so the full image is never loaded at its original
     * resolution.
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longer side fits, e.g. 4000 px: 4000/1 and 4000/2 =
        // 2000 are too big, 4000/4 = 1000 fits, so the sample is 4. If the size cannot be read,
        // the loop stops at 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_ok:
                saveAndBack();
                break;
            // Cancel gives no data, so the caller keeps the image it had.
            case R.id.crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private void saveAndBack() {
        // The timestamp gives every confirm its own file, so earlier crops are not overwritten.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on a 0-100 scale; the output is at most about MAX_SIDE on a side because
            // of the sampling done in decode.
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            TLog.error("CropImageActivity: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            // Runs on both paths, including the early return in the catch, so the stream is closed
            // either way.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    TLog.error("CropImageActivity: " + e.getMessage());
                }
            }
        }
        Intent data = new Intent();
        // The result uses the same "path" key that came in, so the caller reads its input and its
        // output the same way.
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }
}

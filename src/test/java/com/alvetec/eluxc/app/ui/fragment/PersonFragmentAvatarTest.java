/*
 * Tests the avatar flow of the 我的 tab. Tapping the head opens a dialog whose buttons start the
 * gallery picker or the camera; the answer goes to CropImageActivity, and the cropped square is
 * uploaded. The first test checks, for a gallery picture and a camera picture, that the stub
 * server, the local user row and the header image all end up with the new square. It then checks
 * that an upload after a server restart fails and that cancel closes the page. The second test
 * checks that a cancelled pick, missing storage and a deleted gallery picture each open no crop
 * screen.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TabHost;

import com.alvetec.eluxc.app.AppConfig;
import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.db.UserDatabase;
import com.alvetec.eluxc.app.ui.activity.CropImageActivity;
import com.alvetec.eluxc.app.ui.activity.MainActivity;

import lxserver.LxStubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonFragmentAvatarTest extends AppTestBase {

    private MainActivity main;
    private PersonFragment me;

    @Test
    public void galleryOrCameraPictureIsCroppedUploadedAndShownAFailedOneIsReportedAndCancelClosesThePage() throws Exception {
        openMeTab(Environment.MEDIA_MOUNTED);

        // 相册：300x200 的图片，中间 200x200 为绿色；裁剪后上传，服务器、本地行与头像都换成它
        File picked = new File(app.getCacheDir(), "picked.png");
        // Red bands 50 pixels wide on each side with green between make the centre 200x200 square
        // all green, so the avatar must be 200 wide and green.
        picture(picked, 300, 200, (x, y) -> x < 50 || x >= 250 ? 0xFF0000 : 0x00C000);
        Intent pick = chooseOnHead(R.id.btn_pick_photo);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        crop(pick, new Intent().setData(Uri.fromFile(picked)));
        String avatar = waitForNewAvatar("", 200);
        assertPicture(avatar, 200, 0x00C000);

        // 拍照：相机把 160x240 的蓝色照片写到请求的文件
        Thread.sleep(1000);   // 头像一秒内的重复点击被忽略
        Intent camera = chooseOnHead(R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is played by writing the picture to the file its EXTRA_OUTPUT named, then
        // answering with no data; a 160x240 picture crops to 160x160, all blue.
        picture(new File(output.getPath()), 160, 240, (x, y) -> 0x0000E0);
        crop(camera, null);
        // Passing the first avatar makes the wait hold until the server has a different one.
        String photo = waitForNewAvatar(avatar, 160);
        assertPicture(photo, 160, 0x0000E0);

        // 服务器重启后上传凭证失效：上传失败，本地头像不变；取消关闭对话框，页面结束
        Thread.sleep(1000);
        int port = server.getPort();
        server.stop();
        server = LxStubServer.start(port);
        crop(chooseOnHead(R.id.btn_pick_photo), new Intent().setData(Uri.fromFile(picked)));
        // The upload dialog is the latest dialog; once its title reads 上传失败, the local row must
        // still hold the camera avatar.
        ProgressDialog upload = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> "上传失败".equals(shadowOf(upload).getTitle().toString()));
        assertEquals(photo, new UserDatabase(app).query().get(0).getAvatar());
        upload.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs what the cancel button posted; after that the dialog is gone
        // and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(upload.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backingOutOfThePickOrHavingNoStorageOpensNoCropScreen() throws Exception {
        openMeTab(Environment.MEDIA_REMOVED);

        // With storage removed, a cancelled pick must start nothing.
        shadowOf(main).receiveResult(chooseOnHead(R.id.btn_pick_photo), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        Thread.sleep(1000);
        Intent camera = chooseOnHead(R.id.btn_take_photo);
        // Without storage the camera intent names no output file; answering OK then gives the
        // toast and no crop screen.
        assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("没有找到存储卡，无法保存图片", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // 相册里已删除的图片：查不到它的路径
        Thread.sleep(1000);
        Uri gone = Uri.parse("content://media/external/images/media/404");
        // An empty cursor with only the DATA column, registered for this URI, makes the path
        // lookup find no row.
        RoboCursor none = new RoboCursor();
        none.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        none.setResults(new Object[0][]);
        shadowOf(app.getContentResolver()).setCursor(gone, none);
        shadowOf(main).receiveResult(chooseOnHead(R.id.btn_pick_photo), Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals("没有找到图片", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A logged-in user on a phone whose storage is in the given state opens the 我的 tab. */
    private void openMeTab(String storage) throws Exception {
        // The storage state is set first so it holds for every pick and photo in the test; main
        // and me, set here, are what the helpers use.
        ShadowEnvironment.setExternalStorageState(storage);
        loginAs(COMMON_USER);
        main = build(MainActivity.class).get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        me = (PersonFragment) main.getSupportFragmentManager().findFragmentByTag("我的");
    }

    /** Taps the head, then the dialog's button; returns the intent that the button started. */
    private Intent chooseOnHead(int button) {
        assertTrue(me.headLayout.performClick());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes clicks again once its post has run
        return shadowOf(main).getNextStartedActivity();
    }

    /** Answers the picker/camera intent, then confirms the crop screen it opens. */
    private void crop(Intent request, Intent answer) {
        // receiveResult hands the answer to the activity. The crop screen it starts is then built
        // from that very intent, confirmed, and its result intent fed back the same way.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
        Intent cropIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImageActivity crop = build(CropImageActivity.class, cropIntent).get();
        crop.findViewById(R.id.crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
    }

    /** Waits until the server holds a new avatar, the local row has it and the header shows a side x side picture. */
    private String waitForNewAvatar(String old, int side) throws Exception {
        // Each check asks the server again; the local row must match the server's avatar and the
        // header drawable must be side by side, for example 200 by 200 in the gallery case.
        waitUntil(() -> !serverAvatar().equals(old) && new UserDatabase(app).query().get(0).getAvatar().equals(serverAvatar())
                && me.headImageIv.getDrawable().getIntrinsicWidth() == side
                && me.headImageIv.getDrawable().getIntrinsicHeight() == side);
        return serverAvatar();
    }

    /** The avatar file at url is the centre square of the source picture: side x side, all of colour rgb. */
    private static void assertPicture(String url, int side, int rgb) throws Exception {
        // ImageIO reads the uploaded avatar straight from its URL on the stub.
        BufferedImage got = ImageIO.read(new URL(url));
        assertEquals(side, got.getWidth());
        assertEquals(side, got.getHeight());
        // Samples three points on the middle row: near the left edge, at the centre and near the
        // right edge. At each point it compares the three 8-bit channels at shifts 0, 8 and 16,
        // allowing a difference of up to 39; for 0x00C000 the green channel must lie between 153
        // and 231.
        for (int x : new int[]{1, side / 2, side - 2}) {
            for (int shift = 0; shift < 24; shift += 8) {
                assertTrue(Math.abs((got.getRGB(x, side / 2) >> shift & 0xFF) - (rgb >> shift & 0xFF)) < 40);
            }
        }
    }

    private String serverAvatar() throws Exception {
        // Asks the stub for the current user with the stored token and returns result.avatar from
        // the JSON answer.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/apis/1/publicusers/me").openConnection();
        c.setRequestProperty("token", AppConfig.getSharedPreferences(app).getString("lxtoken", ""));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("result").getString("avatar");
        }
    }

    /** A w x h picture whose pixel (x, y) has the colour rgbAt gives; written as PNG to file. */
    private static void picture(File file, int w, int h, IntBinaryOperator rgbAt) throws Exception {
        // TYPE_INT_RGB has no alpha, so rgbAt returns plain 0xRRGGBB values.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgbAt.applyAsInt(x, y));
            }
        }
        ImageIO.write(img, "png", file);
    }
}

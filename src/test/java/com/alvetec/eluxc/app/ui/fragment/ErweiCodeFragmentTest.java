/*
 * Drives the 我的二维码 page twice in one test. As a member, it waits for the QR image to arrive as a
 * bitmap, long-presses it and saves it through the popup into the public Pictures folder. Then, as
 * a common user, it waits for the no-code layout and saves from that layout's own button. The file
 * count in the saved folder links the two halves: one file after the first save, two after the
 * second.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;
import com.alvetec.eluxc.app.utils.SavePicUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的二维码: the member's QR picture from the server, saved on long press; the no-code layout otherwise. */
public class ErweiCodeFragmentTest extends AppTestBase {

    @Test
    public void memberQrSavesOnLongPressAndANonMemberGetsTheNoCodeLayout() throws Exception {
        loginAs(VIP_USER);
        final SimpleBackActivity page = openPage(SimpleBackPage.ERWEICODE, null).get();
        final ImageView qr = (ImageView) page.findViewById(R.id.erwei_iv);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() instanceof BitmapDrawable;
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_erwei).getVisibility());
        assertEquals("LX0003", text(page.findViewById(android.R.id.content), R.id.vipno_tv));

        // Saving needs mounted external storage, so the state is set before the long press whose
        // popup writes the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        qr.performLongClick();
        // The long press opens a PopupWindow; its save button is reached through the latest popup
        // the shadow application recorded.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pic_save).performClick();
        assertEquals("图片已保存", lastToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SavePicUtils.PIC_FOLDER);
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));

        // Logging in again switches the user before the page is opened a second time; the folder
        // filled by the member's save is reused for the count.
        loginAs(COMMON_USER);
        final SimpleBackActivity other = openPage(SimpleBackPage.ERWEICODE, null).get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return other.findViewById(R.id.ll_no_erwei).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, other.findViewById(R.id.ll_erwei).getVisibility());
        other.findViewById(R.id.save_tv).performClick();
        assertEquals(2, saved.listFiles().length);
    }
}

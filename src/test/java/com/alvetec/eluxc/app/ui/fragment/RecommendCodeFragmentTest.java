/*
 * Drives the recommend-code page through openPage for two seeded users. For one, the invite code
 * is shown and copied to the system clipboard. For the other, who has no code, only the no-code
 * layout is visible.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 我的推荐码: the stored user's invite code, copied to the clipboard. */
public class RecommendCodeFragmentTest extends AppTestBase {

    @Test
    public void theMembersCodeIsShownAndCopied() throws Exception {
        // This seeded user is expected to carry a code, so the code row shows and the no-code
        // layout stays gone.
        loginAs(VIP_USER);
        SimpleBackActivity page = openPage(SimpleBackPage.RECOMMENDCODE, null).get();
        assertEquals("WF2K8Q", text(page.findViewById(android.R.id.content), R.id.code_recommend));
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_code).getVisibility());
        click(page, R.id.code_copy);
        assertEquals("复制成功", lastToast());
        // Reads back through the app's clipboard service, so the check covers what the copy click
        // wrote, not only the toast.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WF2K8Q", clipboard.getText().toString());
    }

    @Test
    public void withoutACodeTheNoCodeLayoutShowsAndNothingCopies() throws Exception {
        // A user without a code must hide both the code row and the copy button, leaving nothing
        // to tap that could copy.
        loginAs(RESERVATION_USER);
        SimpleBackActivity page = openPage(SimpleBackPage.RECOMMENDCODE, null).get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.code_copy).getVisibility());
    }
}

/*
 * Opens the about page through SimpleBackActivity and checks the version text. Each of the two
 * phone views must start an ACTION_CALL intent with its tel: number.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.content.Intent;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 关于我们: the version and the two numbers that dial. */
public class AboutUsFragmentTest extends AppTestBase {

    @Test
    public void showsTheVersionAndDialsBothNumbers() throws Exception {
        SimpleBackActivity page = openPage(SimpleBackPage.ABOUTUS, null).get();
        assertEquals("版本V1.0", text(page.findViewById(android.R.id.content), R.id.about_app));
        // The first call intent is checked for its action and number; the second only for its
        // number.
        click(page, R.id.custom_phone);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        click(page, R.id.country_phone);
        assertEquals("tel:12328", shadowOf(page).getNextStartedActivity().getDataString());
    }
}

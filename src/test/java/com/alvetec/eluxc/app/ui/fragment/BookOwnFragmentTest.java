/*
 * Calls the page's WebViewClient by hand to check the overlay. It is hidden after a clean finish,
 * shows the loading text when a page starts, and stays up with the error text when an error comes
 * before the finish. A tap on the overlay then reloads the site with a new client.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookOwnFragmentTest extends AppTestBase {

    private static final String SITE = "https://sn.122.gov.cn/m/login";

    @Test
    public void overlayFollowsThePageLoadAndATapAfterAFailureLoadsAgain() throws Exception {
        SimpleBackActivity page = openPage(SimpleBackPage.BOOKOWN, null).get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        View overlay = page.findViewById(R.id.empty_layout);
        WebViewClient client = shadowOf(web).getWebViewClient();

        client.onPageFinished(web, SITE);
        assertEquals(View.GONE, overlay.getVisibility());
        client.onPageStarted(web, SITE, null);
        assertEquals(page.getString(R.string.empty_layout_loading), text(overlay, R.id.empty_layout_text));
        // An error between start and finish makes the next onPageFinished keep the overlay up with
        // the error text.
        client.onReceivedError(web, null, null);
        client.onPageFinished(web, SITE);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(page.getString(R.string.empty_layout_error), text(overlay, R.id.empty_layout_text));

        // Loading about:blank first means the last URL equals SITE only if the tap really reloads
        // it.
        web.loadUrl("about:blank");
        assertTrue(overlay.performClick());
        assertEquals(SITE, shadowOf(web).getLastLoadedUrl());
        assertNotSame(client, shadowOf(web).getWebViewClient());
    }
}

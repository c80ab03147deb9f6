/*
 * Tests the feedback page. Submitting empty text only toasts and sends nothing, the counter stops
 * at 140, and real text is posted to the stub server before the page closes.
 */
package com.alvetec.eluxc.app.ui.fragment;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.activity.SimpleBackActivity;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 意见反馈: the 140-character counter and the title bar's submit. */
public class SuggestionFragmentTest extends AppTestBase {

    @Test
    public void emptyGivesItsMessageAndTextReachesTheServerAndCloses() throws Exception {
        loginAs(VIP_USER);
        final SimpleBackActivity page = openPage(SimpleBackPage.SUGGESTION, null).get();
        click(page, R.id.simple_back_submit);
        assertEquals("请输入您的反馈意见或建议", lastToast());
        assertFalse(page.isFinishing());
        assertEquals(0, server.getFeedback().size());

        // Fifteen copies of a ten-character phrase make 150 characters. The counter then shows
        // 140/140, so the field holds no more than 140.
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            longText.append("练车时间可以再多一些");
        }
        type(page, R.id.suggestion_content, longText.toString());
        assertEquals("140/140字", text(page.findViewById(android.R.id.content), R.id.suggestion_hint));
        // Replacing the text with a five-character phrase brings the counter to 5/140.
        type(page, R.id.suggestion_content, "教练很耐心");
        assertEquals("5/140字", text(page.findViewById(android.R.id.content), R.id.suggestion_hint));

        click(page, R.id.simple_back_submit);
        // Submitting is asynchronous: the page finishes after the post, and the first received
        // feedback must then carry this user and this text.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        JSONObject received = server.getFeedback().get(0);
        assertEquals(VIP_USER, received.getString("userId"));
        assertEquals("教练很耐心", received.getString("content"));
    }
}

/*
 * Logs in as the user with lessons, opens the 学车记录 page and waits for its two rows. It then checks
 * the subject labels and the hour totals the page derives from that user's lessons on the stub
 * server.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvetec.eluxc.app.AppTestBase;
import com.alvetec.eluxc.app.R;
import com.alvetec.eluxc.app.ui.enumClass.SimpleBackPage;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** 学车记录: hours of subject 2 and 3 from the finished lessons. */
public class LearningRecordFragmentTest extends AppTestBase {

    @Test
    public void finishedLessonsGiveTheHoursOfEachSubject() throws Exception {
        loginAs(VIP_WITH_LESSONS);
        final RecyclerView list = (RecyclerView) openPage(SimpleBackPage.LEARNRECORD, null).get().findViewById(R.id.recyclerView);
        // The list fills after the server answers, so the wait is on the row count.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // 13800000007: three finished subject-2 lessons, one finished and one cancelled subject-3 lesson, one to come
        View two = list.getChildAt(0), three = list.getChildAt(1);
        // Three finished subject-2 lessons give 6 and one finished subject-3 lesson gives 2, so
        // each counted lesson adds two hours and the cancelled and coming ones add none.
        assertEquals("科目二：共", text(two, R.id.project_tv));
        assertEquals("6小时", text(two, R.id.hour_tv));
        assertEquals("科目三：共", text(three, R.id.project_tv));
        assertEquals("2小时", text(three, R.id.hour_tv));
    }
}

/*
 * Drives a query from the home screen through CompanyActivity and ResultActivity. All tests share
 * one server process, started by the first @Before and destroyed after the class. Results arrive
 * on ResultActivity's worker thread, so openResult polls until the status line or a toast appears
 * before any assertion runs.
 */
package com.melmebex.shanchaexpress;

import static com.melmebex.shanchaexpress.HomeScreenTest.click;
import static com.melmebex.shanchaexpress.HomeScreenTest.idle;
import static com.melmebex.shanchaexpress.HomeScreenTest.startHome;
import static com.melmebex.shanchaexpress.HomeScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmebex.shanchaexpress.activity.CompanyActivity;
import com.melmebex.shanchaexpress.activity.MainActivity;
import com.melmebex.shanchaexpress.activity.ResultActivity;
import com.melmebex.shanchaexpress.model.SearchInfo;
import com.melmebex.shanchaexpress.utils.DataManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs stubs/tracking/TrackingServer.java on query_url's port with this test's shipments. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    /**
     * Static so later tests reuse the same process; null only before the first test.
     */
    private static Process server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.query_url)).getPort();
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/tracking/TrackingServer.java",
                    "src/test/resources/shipments.tsv", "" + port).start();
            // read blocks until the first byte of the server's start line arrives, so no request
            // goes out before it listens.
            server.getInputStream().read(); // it prints a line once it listens
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Returns null when the home screen refused to start a result, which the warning test relies
     * on.
     */
    private static Intent query(MainActivity home, String number) {
        ((TextView) home.findViewById(R.id.et_express_num)).setText(number);
        click(home, R.id.cv_query);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Waits for the service's answer. */
    private static Activity openResult(Intent intent) throws InterruptedException {
        Activity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        TextView status = result.findViewById(R.id.tv_status);
        // Up to 400 rounds of 25 ms, about 10 seconds, ending early once tv_status has text
        // (success) or any toast was shown (failure); idle runs the work that runOnUiThread
        // posted.
        for (int i = 0; i < 400 && status.length() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        return result;
    }

    @Test
    public void queryWarnsWhenNumberOrElseCompanyIsEmpty() {
        MainActivity home = startHome();
        // A blank number is refused first, then a number with no courier chosen; neither starts an
        // activity.
        assertNull(query(home, " "));
        assertEquals("请填写正确的快递单号", ShadowToast.getTextOfLatestToast());
        assertNull(query(home, "SF1001"));
        assertEquals("请填写正确的快递公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedCompanyQueryShowsTracesSavesOneRowAndHomeListsIt() throws Exception {
        MainActivity home = startHome();
        click(home, R.id.cv_company);
        Activity company = Robolectric.buildActivity(CompanyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ListView) company.findViewById(R.id.lv_company)).performItemClick(null, 0, 0);
        assertTrue(company.isFinishing());
        assertEquals("顺丰速运", text(home.getWindow().getDecorView(), R.id.tv_express_company));

        Intent intent = query(home, "SF1001");
        // Opening the same query twice saves the same number twice; REPLACE keeps a single row,
        // which the size check below confirms.
        for (int i = 0; i < 2; i++) {
            View result = openResult(intent).findViewById(android.R.id.content);
            assertEquals("未签收 顺丰速运 SF1001", text(result, R.id.tv_status) + " " + text(result, R.id.tv_company)
                    + " " + text(result, R.id.tv_number));
            ListView traces = result.findViewById(R.id.lv_trace);
            // Two traces for this shipment, newest first as the server sorts them.
            assertEquals(2, traces.getCount());
            assertEquals("2026-12-02 09:30:00\n运输中", traces.getItemAtPosition(0));
        }
        assertEquals(1, DataManager.getInstance().getHistoryList().size());
        View row = HomeScreenTest.row(home, R.id.rv_history_home, 0);
        // The home row shows the context of the first trace as its last info.
        assertEquals("未签收 SF1001 顺丰速运 运输中", text(row, R.id.tv_is_check) + " " + text(row, R.id.tv_post_id)
                + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_express_last_info));
    }

    @Test
    public void unknownNumberShowsServiceMessageAndSavesNothing() throws Exception {
        // Only number and code are set, so name and logo stay null; the test expects the server to
        // have no trace for this number and to answer with a non-200 status and a message.
        SearchInfo info = new SearchInfo();
        info.setPost_id("YT404");
        info.setCode("yuantong");
        MainActivity home = startHome();
        ResultActivity.start(home, info);
        openResult(shadowOf(home).getNextStartedActivity());
        assertEquals("查无单号 YT404 的物流信息", ShadowToast.getTextOfLatestToast());
        // A non-200 answer skips saveHistory, so the history stays empty.
        assertTrue(DataManager.getInstance().getHistoryList().isEmpty());
    }
}

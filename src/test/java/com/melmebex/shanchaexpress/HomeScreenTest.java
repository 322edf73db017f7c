/*
 * Robolectric tests of the home screen, the history screen and DateTimeUtil. Each test saves rows
 * straight through DataManager with times relative to now, starts MainActivity and reads the
 * rendered rows by view id. The main looper is run before each read so posted layout and click
 * work has finished. Deletions go through a long press and the buttons of the latest AlertDialog.
 */
package com.melmebex.shanchaexpress;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmebex.shanchaexpress.activity.HistoryActivity;
import com.melmebex.shanchaexpress.activity.MainActivity;
import com.melmebex.shanchaexpress.database.History;
import com.melmebex.shanchaexpress.fragment.QueryTaskFragment;
import com.melmebex.shanchaexpress.model.SearchInfo;
import com.melmebex.shanchaexpress.util.DateTimeUtil;
import com.melmebex.shanchaexpress.utils.DataManager;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    static final long MINUTE = 60 * 1000L;

    static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * ago is subtracted from now, so a negative ago stores a time in the future.
     */
    static void save(String postId, String isCheck, String remark, long ago) {
        DataManager.getInstance().saveHistory(new History(postId, "shunfeng", "顺丰速运", "logo",
                isCheck, remark, "last " + postId, System.currentTimeMillis() - ago));
    }

    /**
     * Saves P1 to P5 at 1 to 5 minutes ago, so newest first they come out as P1, P2, P3, P4, P5.
     */
    static void saveFive() {
        for (int i = 1; i <= 5; i++) {
            save("P" + i, "1", null, i * MINUTE);
        }
    }

    /** Also lets ButterKnife's debouncing listener take the next click. */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts laid-out children, so position means a visible row, which matches the
     * adapter position while the list is unscrolled.
     */
    static View row(Activity activity, int listId, int position) {
        idle();
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    /** The number lines of the rows that a list shows. */
    static String rows(Activity activity, int listId) {
        idle();
        RecyclerView list = activity.findViewById(listId);
        String ids = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            ids += text(list.getChildAt(i), R.id.tv_post_id) + " ";
        }
        return ids.trim();
    }

    static void deleteRow(Activity activity, int listId, int position, int button) {
        // The long press is expected to open a confirmation AlertDialog; BUTTON_NEGATIVE keeps the
        // row and BUTTON_POSITIVE deletes it, as the tests below use them.
        row(activity, listId, position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void startShowsTitleWithoutBackAndEmptyText() {
        MainActivity home = startHome();
        assertEquals("闪查快递", text(home.getWindow().getDecorView(), R.id.tv_title));
        // The home title bar hides its back area, and with no saved rows only the empty text
        // shows.
        assertEquals(View.GONE, home.findViewById(R.id.ll_back).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("", rows(home, R.id.rv_history_home));
    }

    @Test
    public void startListsFourNewestRowsAsTheAdapterShowsThem() {
        saveFive();
        // P0 lies an hour in the future, so it sorts first and the home list is expected to show
        // four rows, P0 to P3, leaving out P4 and P5.
        save("P0", "0", "妈妈的包裹", -60 * MINUTE);
        MainActivity home = startHome();
        assertEquals(View.GONE, home.findViewById(R.id.tv_empty).getVisibility());
        // The first row's number line reads "顺丰速运 P0", so a row with a remark is expected to show
        // the remark as its name and the company beside the number.
        assertEquals("顺丰速运 P0 P1 P2 P3", rows(home, R.id.rv_history_home));
        View row = row(home, R.id.rv_history_home, 0);
        assertEquals("未签收 妈妈的包裹 顺丰速运 last P0", text(row, R.id.tv_is_check) + " " + text(row, R.id.tv_name)
                + " " + text(row, R.id.mTvExpressAvatar) + " " + text(row, R.id.tv_express_last_info));
        // A future time makes getPastDate throw, and the row is expected to fall back to the full
        // yyyy-MM-dd HH:mm date.
        assertTrue(text(row, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        row = row(home, R.id.rv_history_home, 1);
        // P1 was saved a little over a minute ago, and past / MINUTE truncates to 1, which gives
        // the one-minute text.
        assertEquals("已签收 顺丰速运 1分钟前", text(row, R.id.tv_is_check) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_time));
    }

    @Test
    public void getPastDateTellsHowLongAgoAndRefusesTheFuture() {
        long now = System.currentTimeMillis();
        // Each case sits near a band edge: 59 s is under MINUTE; 5 min 1 s truncates to 5; one
        // minute short of a day truncates to 23 hours; exactly one day reaches DAY and gets the
        // formatted date.
        assertEquals("刚刚", DateTimeUtil.getPastDate(new Date(now - 59 * 1000L)));
        assertEquals("5分钟前", DateTimeUtil.getPastDate(new Date(now - 5 * MINUTE - 1000L)));
        assertEquals("23小时前", DateTimeUtil.getPastDate(new Date(now - 24 * 60 * MINUTE + MINUTE)));
        Date old = new Date(now - 24 * 60 * MINUTE);
        assertEquals(DateTimeUtil.formatDatetoString(old), DateTimeUtil.getPastDate(old));
        try {
            DateTimeUtil.getPastDate(new Date(now + MINUTE));
            throw new AssertionError("a future date must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void numberFieldShowsClearIconWhileItHasText() {
        MainActivity home = startHome();
        TextView number = home.findViewById(R.id.et_express_num);
        number.setText("SF1001");
        // The clear icon follows the text: visible once there is text, INVISIBLE after clearing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_clear).getVisibility());
        click(home, R.id.iv_clear);
        assertEquals("", number.getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void tappingRowOpensResultForThatRow() {
        saveFive();
        MainActivity home = startHome();
        // Position 1 holds P2 among P1 to P5, so the started intent's extra must carry P2's
        // number, code, name and logo.
        row(home, R.id.rv_history_home, 1).performClick();
        SearchInfo info = (SearchInfo) shadowOf(home).getNextStartedActivity().getSerializableExtra("search_info");
        assertEquals("P2 shunfeng 顺丰速运 logo", info.getPost_id() + " " + info.getCode() + " " + info.getName() + " " + info.getLogo());
    }

    @Test
    public void longPressDeletesOnlyOnConfirmAndHomeShowsNewTopFour() {
        saveFive();
        MainActivity home = startHome();
        // Position 1 is P2: cancelling keeps all five rows, and confirming removes it, after which
        // home refills with the four newest rows left.
        deleteRow(home, R.id.rv_history_home, 1, Dialog.BUTTON_NEGATIVE);
        assertEquals(5, DataManager.getInstance().getHistoryList().size());
        deleteRow(home, R.id.rv_history_home, 1, Dialog.BUTTON_POSITIVE);
        assertEquals(4, DataManager.getInstance().getHistoryList().size());
        assertEquals("P1 P3 P4 P5", rows(home, R.id.rv_history_home));
    }

    @Test
    public void moreShowsWholeHistoryWhoseDeletesReachHome() {
        saveFive();
        MainActivity home = startHome();
        click(home, R.id.tv_more);
        // Robolectric only records a started activity, so the intent from the more link is
        // replayed into a real HistoryActivity.
        Activity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("P1 P2 P3 P4 P5", rows(history, R.id.rv_history));
        deleteRow(history, R.id.rv_history, 0, Dialog.BUTTON_POSITIVE);
        assertEquals("P2 P3 P4 P5", rows(history, R.id.rv_history));
        // Deleting P1 on the history screen must also drop it from home's list, which then holds
        // the four remaining rows.
        assertEquals("P2 P3 P4 P5", rows(home, R.id.rv_history_home));
        click(history, R.id.ll_back);
        assertTrue(history.isFinishing());
    }

    @Test
    public void progressDialogIsMadeOnceAndReused() {
        QueryTaskFragment fragment = (QueryTaskFragment) startHome().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        fragment.showProgress();
        Dialog dialog = ShadowDialog.getLatestDialog();
        fragment.hideProgress();
        assertFalse(dialog.isShowing());
        fragment.showProgress();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void backClosesHome() {
        MainActivity home = startHome();
        // The home fragment declines back here, so MainActivity falls through to the default
        // behaviour and finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

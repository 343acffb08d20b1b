/*
 * Runs MainActivity's calculation page end to end under Robolectric against the StubServer
 * backend, and checks the result tree and the list rows that show it. calculate fills fields by
 * their resource-id names and taps the calculate button. calculateFree then declines the licence
 * prompt, so only the free items are computed. waitFor is the polling loop that the other wait
 * helpers and the other test classes build on: it idles the main looper between checks so that
 * background replies can post their results. node, text, marks and row read
 * MainActivity.resultItems and the list view built from it.
 */
package com.tellevan.minghuicalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * Calculate on the calc_params page (btnCalculateClick → calc_info at the stand-in → handleCalcInfo
 * → runCalculation → the tree on calc_result), and expand / collapse all.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    /**
     * A standard 400 m track: radius 36.5, 8 lanes of 1.22 m, kerb (0.3 m), no extension or offset;
     * the advanced settings as a new user finds them (rear edge 10 m).
     */
    static final String[] STANDARD_400 = {"rbStandardTrack", "edtTotalTrackLength=400", "edtTrackRadius=36.5",
            "edtLaneWidth=1.22", "edtLaneCount=8", "rbHasRoadSide", "edtStraightExtentLength=0",
            "edtFinishLineOffsetDis=0", "rbPoolIsNone"};
    /** The double-bend 400 m track the graph draws by default: 40.022 / 27.082 / 69.739, straight derived. */
    static final String[] DOUBLE_BEND_400 = {"rbDoubleBendTrack", "edtTotalTrackLength=400", "edtTrackRadius=40.022",
            "edtTrackSideRadius=27.082", "edtTrackRectWidth=69.739", "edtLaneWidth=1.22", "edtLaneCount=8",
            "rbHasRoadSide", "edtStraightExtentLength=0", "edtFinishLineOffsetDis=0", "rbRearEdgeDis10"};

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any activity contacts the backend.
        StubServer.start();
    }

    @Test
    public void refusedCalculationOffersPurchaseAndLaterComputesTheFreeItems() {
        MainActivity main = calculate(STANDARD_400);
        // The licence check refuses this account, so the prompt with the negative button text
        // appears first.
        AlertDialog prompt = waitForPrompt("以后再说");
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("您没有本次数据的权限，\n需要购买VIP卡后才能计算"));
        // Nothing is computed while the prompt is still open.
        assertTrue(main.resultItems.isEmpty());

        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining with the negative button is what starts the free-item calculation. The test
        // polls because the results arrive asynchronously.
        assertTrue(waitFor(() -> !main.resultItems.isEmpty()));
        // FreeCalcItems 3, 4, 5 (stubs/free-items.json): 100, 200 and 400 m
        assertEquals(8, node(main, "100米 (全程分道)").children.size());
        assertEquals(8, node(main, "200米 (全程分道)").children.size());
        assertEquals(8, node(main, "400米(全程分道)").children.size());
        // Items outside the free set stay as top-level nodes with the no-permission suffix. text
        // renders the HTML title before the comparison.
        assertEquals("4x100米 (分道跑) - 无计算权限", text(node(main, "4x100米 (分道跑)")));
        assertEquals("800米分道起跑 - 无计算权限", text(node(main, "800米分道起跑")));

        // on a double-bend track the prompt offers its own card
        calculate(DOUBLE_BEND_400);
        assertTrue(String.valueOf(shadowOf(waitForPrompt("以后再说")).getMessage()).contains("需要购买双曲率跑道计算卡后才能计算"));
    }

    @Test
    public void expandAllAndCollapseAll() {
        MainActivity main = calculateFree(STANDARD_400);
        // entries index 1 is the result-data page, which holds the expand and collapse buttons.
        View page = (View) main.entries.get(1);
        int topLevel = main.resultItems.size();
        // While collapsed, the adapter has one row per top-level item.
        assertEquals(topLevel, main.lvResultData.getAdapter().getCount());
        // Row 2 is the 400 m item, and the "+" prefix marks a collapsed node.
        assertEquals("+ 400米(全程分道)", row(main, 2));

        page.findViewById(R.id.btnAllExpand).performClick();
        // 100, 200 and 400 m show 8 lanes each, the track data 8 laps and the area 2 lines
        assertEquals(topLevel + 3 * 8 + 8 + 2, main.lvResultData.getAdapter().getCount());
        assertEquals("- 400米(全程分道)", row(main, 18));
        // The text is trimmed, so whitespace around a child row's text does not affect the
        // comparison.
        assertEquals("第2道 A基准点往弯道6.98米", row(main, 20).trim());

        page.findViewById(R.id.btnAllCollapse).performClick();
        assertEquals(topLevel, main.lvResultData.getAdapter().getCount());
        assertEquals("+ 400米(全程分道)", row(main, 2));
    }

    // ---- helpers, also used by the other tests ----

    /** Starts the main screen, fills calc_params ("id=text" for fields, "id" for a button to click), taps 计算. */
    static MainActivity calculate(String... inputs) {
        // setup() runs create, start and resume, so the pages and their fields exist before they
        // are looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String input : inputs) {
            // The limit of 2 keeps any further '=' inside the value. An entry without '=' gives a
            // single part and is treated as a view to click.
            String[] kv = input.split("=", 2);
            // The id is resolved by name at runtime, which lets the input arrays stay plain
            // strings.
            View view = main.rootView.findViewById(main.getResources().getIdentifier(kv[0], "id", main.getPackageName()));
            if (kv.length == 2) {
                ((EditText) view).setText(kv[1]);
            } else {
                // Inputs apply in array order, so a mode radio button listed first takes effect
                // before the fields after it are typed.
                view.performClick();
            }
        }
        main.rootView.findViewById(R.id.btnCalculate).performClick();
        // One idle runs the work the tap posted. The backend's reply may still be pending, which
        // is why callers wait further.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** calculate(), then "以后再说" at the stand-in's refusal: the free items are computed. */
    static MainActivity calculateFree(String... inputs) {
        MainActivity main = calculate(inputs);
        // BUTTON_NEGATIVE is the button whose text waitForPrompt matched.
        waitForPrompt("以后再说").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> !main.resultItems.isEmpty()));
        return main;
    }

    /** Idles the main looper until done holds, for at most 10 s of background work. */
    static boolean waitFor(java.util.function.BooleanSupplier done) {
        // 200 rounds with a 50 ms sleep bound the wait to about 10 s. The method returns false
        // instead of failing, so callers either wrap it in assertTrue or assert on what the
        // supplier captured.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // done is evaluated once per round, so a supplier that stores what it finds keeps the
            // value that made it true. The extra idle lets work posted in that round finish before
            // the caller continues.
            if (done.getAsBoolean()) { // asked once: done may take what it finds
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Turns interruption into a test failure, so callers need no checked exception.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The showing dialog whose negative button reads negative. */
    static AlertDialog waitForPrompt(String negative) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // A missing or dismissed dialog yields no button, so an older dialog still reported as
            // latest cannot match.
            View button = d == null || !d.isShowing() ? null : d.getButton(DialogInterface.BUTTON_NEGATIVE);
            // found[0] is reset every round, so a match from an earlier round is never kept.
            found[0] = button != null && negative.contentEquals(((TextView) button).getText()) ? d : null;
            return found[0] != null;
        });
        assertNotNull("no dialog with " + negative, found[0]);
        return found[0];
    }

    /** The latest dialog's message, as a calculation that stops on an input shows it. */
    static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only the latest dialog is examined, so it must still be showing.
        assertTrue(d.isShowing());
        return String.valueOf(shadowOf(d).getMessage());
    }

    /** The tree node reached by title prefixes, from the top level down. */
    static CalcResult node(MainActivity main, String... path) {
        // The list is walked untyped, and each element is cast to CalcResult.
        List level = main.resultItems;
        CalcResult found = null;
        for (String prefix : path) {
            // Reset on each step, so a prefix missing at a deeper level fails instead of returning
            // the parent.
            found = null;
            for (Object o : level) {
                // The first title with the prefix wins, so a prefix must be specific enough to
                // select the intended node.
                if (((CalcResult) o).title.startsWith(prefix)) {
                    found = (CalcResult) o;
                    break;
                }
            }
            assertNotNull("no node " + prefix, found);
            level = found.children;
        }
        return found;
    }

    /** A node's title as the list shows it (its HTML rendered). */
    static String text(CalcResult node) {
        // Renders the HTML the way the list shows it, and toString drops the styling spans.
        return Html.fromHtml(node.title, Html.FROM_HTML_MODE_COMPACT).toString();
    }

    /** The marks under a node, rendered, in lane order. */
    static List<String> marks(CalcResult node) {
        List<String> marks = new ArrayList<>();
        // The children are read in stored order, which is the lane order the list shows.
        for (Object child : node.children) {
            marks.add(text((CalcResult) child));
        }
        return marks;
    }

    /** Row i of the result list as the list view draws it. */
    static String row(MainActivity main, int i) {
        // The row view is built fresh with no convertView, so it reflects the adapter's current
        // expansion state.
        View item = main.lvResultData.getAdapter().getView(i, null, main.lvResultData);
        return ((TextView) item.findViewById(R.id.treeText)).getText().toString();
    }
}

/*
 * Drives the calculator's form the way a user does, then renders the result graph into bitmaps
 * under native graphics and reads pixels at model points. calculate fills in the form for a
 * standard or double-bend track and takes the prompt's negative button. It then waits for the
 * active graph to hold track items and switches to the graph page. Each test renders the active
 * TrackGraphViewBase, maps metres to pixels with screen, and compares colours or whole bitmaps
 * before and after a change. touch sends synthesised MotionEvents through the window root, so the
 * graph and its parents handle them as real input. touch and pinchTwice are package-visible and
 * reused by ToolsAndPagesTest.
 */
package com.tellevan.minghuicalc;

import static com.tellevan.minghuicalc.CalculationTest.waitFor;
import static com.tellevan.minghuicalc.CalculationTest.waitForPrompt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * The result graph after a calculation. The stand-in refuses a licence, so "以后再说" computes the
 * free items 100, 200 and 400 m. Tracks: 400 m, eight 1.22 m lanes, road side 0.3 m; standard
 * radius 36.5 m, so the straight is (400 - 2π(36.5 + 0.3)) / 2 = 84.389 m; double bend 40.022 /
 * 27.082 m, rectangle width 69.739 m: θ = atan(√(12.94² - 7.7875²) / 7.7875) = 53°, a bend on the
 * measuring line 2θ·27.382 + (π - 2θ)·40.322 = 102.736 m, straight 200 - 102.736 = 97.264 m. Model origin is the field centre, y up; the finish A is the
 * inner edge at the top of the right straight: (36.5, 84.389 / 2) and (69.739 / 2, 97.264 / 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ResultGraphTest {
    private static final int PINK = Color.rgb(242, 150, 150); // lanes
    private static final int MINT = Color.rgb(96, 195, 173); // infield
    /**
     * Finish point A on the standard track: x is the 36.5 m inner radius, y is half of the 84.389
     * m straight.
     */
    private static final double[] STD_A = {36.5, 42.1945};
    /**
     * Finish point A on the double-bend track: x is half of the 69.739 m rectangle width, y is
     * half of the 97.264 m straight.
     */
    private static final double[] DB_A = {34.8695, 48.632};

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any test builds MainActivity and presses calculate.
        StubServer.start();
    }

    @Test
    public void graphDrawsTheTrackOnBothKinds() throws Exception {
        for (boolean doubleBend : new boolean[] {false, true}) {
            MainActivity a = calculate(doubleBend, null).get();
            TrackGraphViewBase g = a.trackGraphView;
            // The active graph must be the view for the chosen kind, and the other graph must be
            // GONE.
            assertSame(doubleBend ? a.doubleBendGraph : a.graphViewB, g);
            assertEquals(View.VISIBLE, g.getVisibility());
            assertEquals(View.GONE, (doubleBend ? a.graphViewB : a.doubleBendGraph).getVisibility());
            Bitmap b = render(g);
            // Centre of lane 4 is A's x plus three and a half 1.22 m lanes, for example 36.5 +
            // 4.27 = 40.77 m on the standard track.
            double laneMid = (doubleBend ? DB_A : STD_A)[0] + 3.5 * 1.22;
            assertColor(PINK, pixel(g, b, -laneMid, 0)); // lane 4 of the left straight
            assertColor(PINK, pixel(g, b, laneMid, 0)); // lane 4 of the home straight
            // x = 10 m is inside the inner edge on both kinds (36.5 or 34.8695 m), so it is
            // infield.
            assertColor(MINT, pixel(g, b, 10, 0));
            // The outer edge is A's x + 9.76, which gives 46.26 m (standard) or 44.63 m (double
            // bend); 60 m is clear of both.
            assertColor(Color.WHITE, pixel(g, b, 60, 0)); // beyond the outer edge 9.76 m out
        }
    }

    @Test
    public void dimModeAndOptionsChangeTheDrawingAndAreKept() throws Exception {
        ActivityController<MainActivity> c = calculate(false, null);
        MainActivity a = c.get();
        TrackGraphViewBase g = a.trackGraphView;
        Bitmap chained = render(g);
        a.btnDimMode.performClick();
        idle();
        DimModeDialog d = (DimModeDialog) ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) d.findViewById(R.id.rbDimMode1)).isChecked());
        // The radio takes effect as soon as it is clicked, with no confirm, so the graph's dimMode
        // is already 0.
        d.findViewById(R.id.rbNoDim).performClick();
        assertEquals(0, g.dimMode);
        assertFalse(render(g).sameAs(chained));
        d.findViewById(R.id.rbDimMode1).performClick();
        // Switching back to mode 1 reproduces the first bitmap exactly, so the drawing depends
        // only on the current options.
        assertTrue(render(g).sameAs(chained));
        d.findViewById(R.id.rbNoDim).performClick();
        // Size dimensions are the only pure blue (Color.BLUE) in the drawing.
        assertTrue(count(render(g), Color.BLUE) > 0);
        // Unticking the box turns size dimensions off, and with dim mode 0 no pure blue pixel is
        // left.
        d.findViewById(R.id.chkShowTrackSizeDim).performClick();
        assertFalse(g.getDrawSizeDimensions());
        assertEquals(0, count(render(g), Color.BLUE));
        // the choice goes with the graph when the track kind changes, and is what is saved
        a.rootView.findViewById(R.id.rbDoubleBendTrack).performClick();
        a.rootView.findViewById(R.id.btnCalculate).performClick();
        assertSame(a.doubleBendGraph, a.trackGraphView);

        // The activity is torn down and a fresh one is built, so the values checked below must
        // have been saved. Both graphs come back with dim mode 0, no size dimensions and race item
        // labels still on.
        c.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (TrackGraphViewBase each : new TrackGraphViewBase[] {again.graphViewB, again.doubleBendGraph}) {
            assertEquals(0, each.dimMode);
            assertFalse(each.getDrawSizeDimensions());
            assertTrue(each.getDrawRaceItemLabel());
        }
    }

    @Test
    public void hiddenItemIsNotDrawn() throws Exception {
        MainActivity a = calculate(true, null).get();
        TrackGraphViewBase g = a.trackGraphView;
        Bitmap all = render(g);
        bar(a).findViewById(R.id.btnDisplayItems).performClick();
        idle();
        MultiChoiceDialog d = (MultiChoiceDialog) ShadowDialog.getLatestDialog();
        CheckBox selectAll = d.findViewById(R.id.chkSelectAll);
        ListView rows = d.findViewById(R.id.lvData);
        assertTrue(selectAll.isChecked());
        // One row per free item, 100, 200 and 400 m in that order, so row 2 is the 400 m item.
        assertEquals(3, rows.getChildCount());
        View row400 = rows.getChildAt(2);
        assertTrue(((TextView) row400.findViewById(R.id.tvName)).getText().toString().startsWith("400米"));
        // trackEntries uses the same order as the rows, so index 2 is the 400 m entry.
        CourseLayout e400 = (CourseLayout) a.trackEntries.get(2);

        // A row click changes the entry's enabled flag and its entryChecked value, keyed by its
        // type, and clears select-all. The graph redraws without the item at once.
        row400.performClick();
        assertFalse(e400.enabled);
        assertFalse((Boolean) a.entryChecked.get(e400.type));
        assertFalse(selectAll.isChecked());
        assertFalse(render(g).sameAs(all));

        // Select-all enables the entry again, and the drawing matches the first bitmap exactly.
        selectAll.performClick();
        assertTrue(e400.enabled);
        assertTrue(render(g).sameAs(all));
        d.confirmButton.performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void fitAllRestoresTheScaleAfterZoomAndPan() throws Exception {
        MainActivity a = calculate(false, null).get();
        TrackGraphViewBase g = a.trackGraphView;
        // The fitted scale and offsets are only known once the view has drawn, so it must render
        // before they are read.
        render(g); // the first drawing fits the track to the view
        double fit = g.getScale();
        int fitY = g.getOffsetY();
        assertTrue(fit > 0);
        // A double tap doubles the scale.
        doubleTap(g, 540, 700);
        assertEquals(2 * fit, g.getScale(), 1e-12);
        // Pinch: the fingers move from 100 px to 150 px apart, the scale grows by 150 / 100.
        touch(g, MotionEvent.ACTION_DOWN, 490, 700);
        // The second pointer lands 100 px right of the first. Its index, 1, is packed into the
        // action's pointer-index bits.
        touch(g, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 490, 700, 590, 700);
        touch(g, MotionEvent.ACTION_MOVE, 490, 700, 590, 700);
        touch(g, MotionEvent.ACTION_MOVE, 465, 700, 615, 700);
        touch(g, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 465, 700, 615, 700);
        touch(g, MotionEvent.ACTION_UP, 465, 700);
        // The doubled scale times 150 / 100 gives 3 × fit.
        assertEquals(3 * fit, g.getScale(), 1e-9);
        // A sideways one-finger drag pans the graph; the page stays (a touch within 300 ms would
        // count as a double tap).
        Thread.sleep(350);
        int x0 = g.getOffsetX();
        touch(g, MotionEvent.ACTION_DOWN, 700, 700);
        for (int x = 660; x >= 300; x -= 40) {
            touch(g, MotionEvent.ACTION_MOVE, x, 700);
        }
        touch(g, MotionEvent.ACTION_UP, 300, 700);
        // The drag goes from x 700 to 300 in 40 px steps, so the offset drops by 400 px.
        assertEquals(x0 - 400, g.getOffsetX());
        // The pager is still on item 2, so the graph, not the pager, took the sideways drag.
        assertEquals(2, a.viewPager.getCurrentItem());

        bar(a).findViewById(R.id.btnFitAll).performClick();
        // Fit-all gives back exactly the first fitted scale and offsets.
        assertEquals(fit, g.getScale(), 0);
        assertEquals(0, g.getOffsetX());
        assertEquals(fitY, g.getOffsetY());
    }

    @Test
    public void slowDragAndAPinchGoingOnWithANewFingerFollowTheFingers() throws Exception {
        TrackGraphViewBase g = calculate(false, null).get().trackGraphView;
        render(g);
        double fit = g.getScale();
        int x0 = g.getOffsetX();
        // Twenty moves of half a pixel pan by ten pixels.
        touch(g, MotionEvent.ACTION_DOWN, 500, 700);
        for (int i = 1; i <= 20; i++) {
            // Moves of 0.5 px each (500.5, 501, … 510). getOffsetX is an int, so reaching x0 + 10
            // shows the half pixels add up instead of each being dropped.
            touch(g, MotionEvent.ACTION_MOVE, 500 + i / 2f, 700);
        }
        touch(g, MotionEvent.ACTION_UP, 510, 700);
        assertEquals(x0 + 10, g.getOffsetX());
        // Waits past the 300 ms double-tap window so the pinch's first down is not paired with the
        // drag's up.
        Thread.sleep(350);
        // 100 to 200 px apart doubles the scale; one finger lifts, another lands 50 px from the
        // one left, and 50 to 100 px doubles it again.
        pinchTwice(g);
        assertEquals(4 * fit, g.getScale(), 1e-9);
    }

    /**
     * The first finger stays at (50, 100) the whole time, so only the second finger's distance
     * from it changes the scale. Coordinates are in the view's own pixels.
     */
    static void pinchTwice(View g) {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(g, MotionEvent.ACTION_DOWN, 50, 100);
        touch(g, MotionEvent.ACTION_POINTER_DOWN | second, 50, 100, 150, 100);
        touch(g, MotionEvent.ACTION_MOVE, 50, 100, 150, 100);
        touch(g, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        touch(g, MotionEvent.ACTION_POINTER_UP | second, 50, 100, 250, 100);
        // The new second finger reuses pointer index 1 and lands 50 px away, starting from the
        // scale already doubled.
        touch(g, MotionEvent.ACTION_POINTER_DOWN | second, 50, 100, 100, 100);
        touch(g, MotionEvent.ACTION_MOVE, 50, 100, 100, 100);
        touch(g, MotionEvent.ACTION_MOVE, 50, 100, 150, 100);
        touch(g, MotionEvent.ACTION_POINTER_UP | second, 50, 100, 150, 100);
        touch(g, MotionEvent.ACTION_UP, 50, 100);
    }

    @Test
    public void negativeFinishOffsetMovesTheFinishBackOnBothKinds() throws Exception {
        for (boolean doubleBend : new boolean[] {false, true}) {
            // Typing "5" also clicks the backward radio in calculate, so the finish moves 5 m back
            // from A.
            MainActivity a = calculate(doubleBend, "5").get();
            TrackGraphViewBase g = a.trackGraphView;
            double[] finishA = doubleBend ? DB_A : STD_A;
            double laneMid = finishA[0] + 3.5 * 1.22;
            // Three double taps on the finish zoom ×8 around it: the 0.05 m line gets ~4 px.
            Bitmap b = render(g);
            // Screen point in lane 4, 5 m below A's y, which is back along the straight where the
            // moved finish should lie.
            float[] at = screen(g, b, laneMid, finishA[1] - 5);
            for (int i = 0; i < 3; i++) {
                // Each double tap doubles the scale around the tapped point: 2 × 2 × 2 = 8.
                doubleTap(g, at[0], at[1]);
            }
            b = render(g);
            // whiteNear scans ±0.1 m in y, so a line a little off the exact point still counts.
            assertTrue("finish 5 m before A", whiteNear(g, b, laneMid, finishA[1] - 5));
            assertFalse("no finish at A", whiteNear(g, b, laneMid, finishA[1]));
        }
    }

    // ---- the app's own chain, driven as a user does ----

    private static ActivityController<MainActivity> calculate(boolean doubleBend, String finishBack) throws Exception {
        // Fills every input the calculation needs. A null finishBack types "0" and leaves the
        // finish at A; any other value is typed and made a backward offset.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        View form = a.rootView;
        form.findViewById(doubleBend ? R.id.rbDoubleBendTrack : R.id.rbStandardTrack).performClick();
        // The road side adds the 0.3 m that the track figures in the class comment use.
        form.findViewById(R.id.rbHasRoadSide).performClick();
        type(form, R.id.edtTotalTrackLength, "400");
        // The standard radius, or the double bend's middle radius; the side radius and rectangle
        // width follow only for the double bend.
        type(form, R.id.edtTrackRadius, doubleBend ? "40.022" : "36.5");
        if (doubleBend) {
            type(form, R.id.edtTrackSideRadius, "27.082");
            type(form, R.id.edtTrackRectWidth, "69.739");
        }
        type(form, R.id.edtLaneWidth, "1.22");
        type(form, R.id.edtLaneCount, "8");
        type(form, R.id.edtStraightExtentLength, "10");
        // These choices are clicked explicitly, so every run uses the same rear edge, scratch
        // line, accuracy and pool settings.
        for (int id : new int[] {R.id.rbRearEdgeDis20, R.id.rbScratchLineDefaultDraw, R.id.rbCalcAccuracyMm,
                R.id.rbDisplayAccuracyMm, R.id.rbPoolIsNone}) {
            form.findViewById(id).performClick();
        }
        type(form, R.id.edtFinishLineOffsetDis, finishBack == null ? "0" : finishBack);
        if (finishBack != null) {
            form.findViewById(R.id.rbFinishOffsetBackward).performClick();
        }
        form.findViewById(R.id.btnCalculate).performClick();
        // A progress dialog shows first; the refusal offers "现在购买" and "以后再说".
        waitForPrompt("以后再说").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Fails the test if the active graph still has no track items when waitFor gives up.
        assertTrue(waitFor(() -> !a.trackGraphView.getTrackItems().isEmpty()));
        ((View) a.findViewById(R.id.menuImgCalcResultGraph).getParent()).performClick();
        // Runs the work posted to the main looper so the page change and layout finish before the
        // graph is read.
        idle();
        // The controller is returned so a test can pause, stop and destroy the activity.
        return c;
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static View bar(MainActivity a) {
        // The buttons for dim mode, displayed items and fit-all share this parent, which serves as
        // the graph's toolbar.
        return (View) a.btnDimMode.getParent();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void doubleTap(TrackGraphViewBase g, float x, float y) {
        // Two down/up pairs at one point, sent within milliseconds, well inside the 300 ms
        // double-tap window.
        for (int i = 0; i < 2; i++) {
            touch(g, MotionEvent.ACTION_DOWN, x, y);
            touch(g, MotionEvent.ACTION_UP, x, y);
        }
    }

    /** A touch on the graph (xy: one or two pointers, in the graph's pixels), sent through the window. */
    static void touch(View g, int action, float... xy) {
        int[] at = new int[2];
        // The event is sent from the root view, so the view's own pixel coordinates are shifted by
        // its position in the window.
        g.getLocationInWindow(at);
        // One pointer per (x, y) pair, and pointer ids equal their index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = at[0] + xy[2 * i];
            c[i].y = at[1] + xy[2 * i + 1];
        }
        // Down time and event time are both now; the double-tap window reads these times.
        long t = SystemClock.uptimeMillis();
        // Sending from the root lets every parent on the way, such as the pager, intercept the
        // event as it would with a real finger.
        g.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // ---- reading the drawing ----

    private static Bitmap render(View g) {
        // The view must already be laid out. Each call draws the current state into a new bitmap.
        assertTrue(g.getWidth() > 0 && g.getHeight() > 0);
        Bitmap b = Bitmap.createBitmap(g.getWidth(), g.getHeight(), Bitmap.Config.ARGB_8888);
        g.draw(new Canvas(b));
        return b;
    }

    /** Model metres to pixels, as the views draw: centre, pan, zoom, ×1000, y flipped. */
    private static float[] screen(TrackGraphViewBase g, Bitmap b, double x, double y) {
        // Model metres are multiplied by 1000 before scaling, so getScale is pixels per thousandth
        // of a metre. For example, x = 40.77 lands at width / 2 + offsetX + 40770 · scale.
        return new float[] {(float) (b.getWidth() / 2 + g.getOffsetX() + x * 1000 * g.getScale()),
                (float) (b.getHeight() / 2 + g.getOffsetY() - y * 1000 * g.getScale())};
    }

    private static int pixel(TrackGraphViewBase g, Bitmap b, double x, double y) {
        float[] p = screen(g, b, x, y);
        // Coordinates are truncated to whole pixels.
        return b.getPixel((int) p[0], (int) p[1]);
    }

    /** A white pixel within 0.1 m above or below (x, y). */
    private static boolean whiteNear(TrackGraphViewBase g, Bitmap b, double x, double y) {
        // 41 samples, 5 mm apart.
        for (double dy = -0.1; dy <= 0.1; dy += 0.005) {
            if (pixel(g, b, x, y + dy) == Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    private static int count(Bitmap b, int color) {
        int[] all = new int[b.getWidth() * b.getHeight()];
        b.getPixels(all, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int p : all) {
            // Only exact ARGB matches count, so blended edge pixels of another colour are left
            // out.
            n += p == color ? 1 : 0;
        }
        return n;
    }

    private static void assertColor(int expected, int actual) {
        // Compares blue, green and red (shifts 0, 8, 16), each within 3 levels, and ignores alpha.
        // The actual colour in hex is the failure message.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 3);
        }
    }
}

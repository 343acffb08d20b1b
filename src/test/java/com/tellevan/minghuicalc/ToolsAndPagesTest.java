/*
 * Opens the app's secondary screens as a user would and checks what each one shows or computes:
 * the court graph's lines and gestures, the double-bend measure's radii and input errors, the user
 * guide and web pages, About, and two demo activities. withText finds a view by its exact text;
 * open clicks it, takes the Intent Robolectric recorded as started, checks its class and builds
 * that activity with it. The court checks turn millimetres into pixels with the view's scale and
 * offsets, and reuse ResultGraphTest's touch helpers.
 */
package com.tellevan.minghuicalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.tellevan.minghuicalc.graphic.model.AnnotatedLine;
import com.tellevan.minghuicalc.graphic.model.Arc;
import com.tellevan.minghuicalc.graphic.model.Point;
import databinding.DoubleBendMeasureBinding;
import draw.shape.DimensionDrawer;
import draw.shape.ShapePainter;
import stubs.StubServer;

/** Issue 8: the court, the double-bend measure, the user guide, web pages, About and the demo screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolsAndPagesTest {
    @BeforeClass
    public static void backend() {
        StubServer.start();
    }

    /** The first view under root that shows exactly this text. */
    static View withText(View root, String text) {
        // A depth-first search in child order that returns the first match, or null when no view
        // has the text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view and starts the activity that the click asks for. */
    static <T extends Activity> ActivityController<T> open(Activity from, View clicked, Class<T> type) {
        clicked.performClick();
        // Robolectric records the started Intent without launching it, so the test builds the
        // activity itself.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    static <T extends Activity> T fromMorePage(String text, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entry 3 of MainActivity's entries holds the labelled items searched here.
        return open(main, withText((View) main.entries.get(3), text), type).get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void courtIsDrawnWithItsLines() {
        GraphViewActivity a = fromMorePage("篮球场划线图", GraphViewActivity.class);
        assertEquals("篮球场划线图", ((TextView) a.binding.f).getText().toString());
        BasketballCourtGraphView v = (BasketballCourtGraphView) ((LinearLayout) a.binding.c).getChildAt(0);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // Court 15000 x 28000 mm centred on the origin, y up: pixel = centre + offset ± mm · scale.
        // Along both side lines (x = ±7500) and the halfway line (y = 0) every sample is inked
        // (black, or blue where a dimension crosses it).
        // Samples skip y = 0, where the code paints a white mark over each side line.
        for (int mm = -12500; mm <= 12500; mm += 1000) {
            assertTrue("side line at y " + mm, ink(b, v, 7500, mm) && ink(b, v, -7500, mm));
            // Only |x| ≤ 7000 is sampled, which keeps the samples inside the side lines at ±7500.
            if (Math.abs(mm) <= 7000) assertTrue("halfway line at x " + mm, ink(b, v, mm, 0));
        }
        // Inside a half court, clear of every line and label: background.
        assertEquals(Color.WHITE, pixel(b, v, 4000, -3000) | 0xFF000000);
        // The dimensions are drawn in blue.
        int blue = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                // Counts strongly blue pixels with little red or green, which allows for blended
                // edges.
                if (Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60) blue++;
            }
        }
        assertTrue("blue dimension pixels: " + blue, blue > 200);

        // Double tap at the centre doubles the scale (and the offsets); a drag pans by its move.
        double scale = v.scale;
        int x = v.offsetX, y = v.offsetY, cx = v.getWidth() / 2, cy = v.getHeight() / 2;
        // Each row is {action, x, y}. Two down/up pairs at the centre make a double tap, and then
        // a down at (100, 100) with a move to (130, 120) pans by (30, 20).
        for (int[] e : new int[][] {{0, cx, cy}, {1, cx, cy}, {0, cx, cy}, {1, cx, cy}, {0, 100, 100}, {2, 130, 120}}) {
            // Sent straight to the view with both times 0, not through the window.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], e[2], 0));
        }
        assertEquals(scale * 2, v.scale, 1e-9);
        // Zooming about the centre doubles the offset, and the pan then adds 30.
        assertEquals(2 * x + 30, v.offsetX);
        assertEquals(2 * y + 20, v.offsetY);
    }

    @Test
    public void courtFollowsASlowDragAndAPinchGoingOnWithANewFinger() throws Exception {
        GraphViewActivity a = fromMorePage("篮球场划线图", GraphViewActivity.class);
        BaseGraphView v = (BaseGraphView) ((LinearLayout) a.binding.c).getChildAt(0);
        double scale = v.scale;
        int x = v.offsetX;
        // Twenty moves of half a pixel pan by ten pixels.
        ResultGraphTest.touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        for (int i = 1; i <= 20; i++) {
            ResultGraphTest.touch(v, MotionEvent.ACTION_MOVE, 100 + i / 2f, 100);
        }
        ResultGraphTest.touch(v, MotionEvent.ACTION_UP, 110, 100);
        assertEquals(x + 10, v.offsetX);
        // Waits past the double-tap window before the pinch.
        Thread.sleep(350);
        ResultGraphTest.pinchTwice(v);
        assertEquals(4 * scale, v.scale, 1e-9);
    }

    @Test
    public void dimensionLabelAndArcBoundsSitWhereTheyBelong() {
        // Kind 0 from (0,0) to (4,0), offset 1: the control point is turned about the midpoint.
        AnnotatedLine line = new AnnotatedLine(new Point(0, 0), new Point(4, 0), 1.0, 0);
        assertEquals(1, line.controlPoint.getX(), 1e-9);
        // An arc from 300° to 30° runs through 0°, so its box reaches x = r.
        Arc arc = new Arc(new Point(0, 0), 10, Math.toRadians(300), Math.toRadians(30));
        assertEquals(10, new ShapePainter(arc, 0).getBounds().maxX, 1e-9);
        // A dimension 2000 above a 10000 line: its label (size 1000) is centred and stands 100 off
        // the dimension line, on the far side from the measured line (canvas y is negated).
        List<float[]> texts = new ArrayList<>();
        // A Canvas that records where each text would be drawn and draws nothing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(new float[] {x, y});
            }
        };
        new DimensionDrawer(new AnnotatedLine(new Point(0, 0), new Point(10000, 0), 2000, 0.0), 0).draw(canvas, 1);
        assertEquals(5000, texts.get(0)[0], 1e-3);
        assertEquals(-2100, texts.get(0)[1], 1e-3);
    }

    static int pixel(Bitmap b, BaseGraphView v, double x, double y) {
        // Rounds to the nearest pixel; scale here is pixels per millimetre.
        return b.getPixel((int) Math.round(v.getWidth() / 2 + v.offsetX + x * v.scale),
                (int) Math.round(v.getHeight() / 2 + v.offsetY - y * v.scale));
    }

    /** Black or blue within a pixel of (x, y) mm; the lines are 3 px wide. */
    static boolean ink(Bitmap b, BaseGraphView v, double x, double y) {
        // Tries the point itself and points one pixel off diagonally each way. Red below 100
        // counts as black or blue ink, and white never does.
        for (double d = -1; d <= 1; d++) {
            if (Color.red(pixel(b, v, x + d / v.scale, y + d / v.scale)) < 100) return true;
        }
        return false;
    }

    static void type(DoubleBendMeasureBinding m, String... s) {
        // Strings fill these fields in this order. Fields beyond the strings given keep whatever
        // text they already had.
        TextView[] f = {m.edtTrackRectWidth, m.edtDisP1ToP2, m.edtDisP3ToP1, m.edtDisP3ToP2, m.edtDisP4ToP1, m.edtDisP4ToP2};
        for (int i = 0; i < s.length; i++) f[i].setText(s[i]);
    }

    @Test
    public void measureGivesTheRadiiOfAKnownTrack() {
        DoubleBendMeasureActivity a = fromMorePage("双曲率跑道测量", DoubleBendMeasureActivity.class);
        // Track: middle radius R = 50, side radius r = 25, width W = 80 (half 40). Middle centre
        // (0,-50), P1 = (0,0) its apex, P2 = (0,-20) on the axis. Side centre (40-25, -50+v) with
        // (50-25)² = 15² + v², v = 20: (15,-30); the bends meet at (0,-50) + 50·(15,20)/25 = (30,-10).
        // P3 on the middle bend: (0,-50) + 50·(0.28,0.96) = (14,-2); P4 on the side bend:
        // (15,-30) + 25·(0.8,0.6) = (35,-15). Distances: P3–P1 √(14²+2²) = √200 = 14.142136,
        // P3–P2 √(14²+18²) = √520 = 22.803509, P4–P1 √(35²+15²) = √1450 = 38.078866,
        // P4–P2 √(35²+5²) = √1250 = 35.355339.
        type(a.binding, "80", "20", "14.142136", "22.803509", "38.078866", "35.355339");
        // The radii are shown with three decimals.
        assertEquals("50.000", a.binding.tvTrackMidRadius.getText().toString());
        assertEquals("25.000", a.binding.tvTrackSideRadius.getText().toString());
        assertEquals("", a.binding.tvTips.getText().toString());
        // A second bend was found, so the view is set to draw it.
        assertTrue(a.binding.measureGraphView.secondBendEnabled);
    }

    @Test
    public void measureRejectsBadInputClearsAndKeepsInputs() {
        ActivityController<DoubleBendMeasureActivity> c = Robolectric.buildActivity(DoubleBendMeasureActivity.class).setup();
        DoubleBendMeasureBinding m = c.get().binding;
        type(m, "80", "81");
        // P1 to P2 is 81, more than the 80 m width, so it is refused.
        assertEquals("P1到P2的距离不能大于80米", m.tvTips.getText().toString());
        type(m, "80", "."); // a number half typed counts as not entered yet
        assertEquals("请输入P1到P2的距离", m.tvTips.getText().toString());
        // P3–P1 12, P3–P2 16, P1–P2 20: 144 + 256 = 400 < 400.1, a right angle at P3, refused.
        type(m, "80", "20", "12", "16");
        assertEquals("P3与P1及P2的距离不正确，请检查并更正", m.tvTips.getText().toString());
        // On an error the radius output is cleared.
        assertEquals("", m.tvTrackMidRadius.getText().toString());

        // A fresh activity gets back both the typed inputs and the current tip.
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(DoubleBendMeasureActivity.class).setup();
        m = c.get().binding;
        assertEquals("16", m.edtDisP3ToP2.getText().toString());
        assertEquals("P3与P1及P2的距离不正确，请检查并更正", m.tvTips.getText().toString());

        // Clear empties every input, and the tip then asks for the first one, the width.
        c.get().findViewById(R.id.btnClear).performClick();
        assertEquals("", m.edtTrackRectWidth.getText().toString() + m.edtDisP1ToP2.getText() + m.edtDisP3ToP2.getText());
        assertEquals("请输入矩形宽度参数", m.tvTips.getText().toString());
    }

    @Test
    public void userGuideLoadsItsAsset() throws Exception {
        String url = "file:///android_asset/UserGuide.html";
        WebPageActivity page = fromMorePage("使用说明", WebPageActivity.class);
        assertEquals("使用说明", page.titleView.getText().toString());
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The guide's own activity loads the same asset into its WebView.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertEquals(url, shadowOf((WebView) guide.findViewById(R.id.wvUserGuide)).getLastLoadedUrl());
        try (InputStream in = guide.getAssets().open("UserGuide.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The asset must mention both tools that the guide covers.
            assertTrue(html.contains("双曲率跑道测量") && html.contains("篮球场划线图"));
        }
    }

    @Test
    public void policyLinkOpensTheWebPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityController<WebPageActivity> c = open(login, login.findViewById(R.id.tvUserProtocol), WebPageActivity.class);
        WebPageActivity page = c.get();
        assertEquals("用户协议", page.titleView.getText().toString());
        assertEquals("https://www.calcserver.example/policy/user_agreement.html", shadowOf(page.webView).getLastLoadedUrl());
        // No canRotate extra: no rotate button. (Zoom is not observable: Robolectric's
        // WebSettings start with zoom on.)
        assertEquals(View.GONE, page.findViewById(R.id.btnRotate).getVisibility());
        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
        // Back finishes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // A copy of the same Intent with canRotate set to true.
        Intent rotate = new Intent(c.getIntent()).putExtra("canRotate", true);
        page = Robolectric.buildActivity(WebPageActivity.class, rotate).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnRotate).getVisibility());
        page.findViewById(R.id.btnRotate).performClick();
        // The rotate button turns the WebView by 90 degrees.
        assertEquals(90f, page.webView.getRotation(), 0f);
    }

    @Test
    public void aboutShowsVersionAndLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = open(main, withText((View) main.entries.get(3), "设置"), SettingsActivity.class).get();
        AboutActivity about = open(settings, withText(settings.getWindow().getDecorView(), "关于"), AboutActivity.class).get();
        // The manifest's versionName is 1.0.0.
        assertEquals("版本号 1.0.0", about.binding.tvVersion.getText().toString());
        assertTrue(about.binding.tvICPFilingNo.getText().toString().startsWith("ICP备案号"));
        // The privacy item opens the web page at the vendor's privacy policy.
        WebPageActivity page = open(about, about.findViewById(R.id.YinSi), WebPageActivity.class).get();
        assertEquals("https://www.vendor.example/policy/privacy_policy.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void demoScreensOpen() {
        for (Class<?> type : new Class<?>[] {MainActivity2.class, DemoActivity.class}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
            // The activity must resolve, which shows it is declared in the manifest.
            assertNotNull("in the manifest: " + type, i.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        }
        // Each demo activity starts and inflates a layout containing the view checked here.
        MainActivity2 second = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertNotNull(second.findViewById(R.id.mainLayout));
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertNotNull(demo.findViewById(R.id.buttonSignIn));
    }
}

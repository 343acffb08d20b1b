package com.tellevan.minghuicalc;

import static com.tellevan.minghuicalc.CalculationTest.DOUBLE_BEND_400;
import static com.tellevan.minghuicalc.CalculationTest.STANDARD_400;
import static com.tellevan.minghuicalc.CalculationTest.calculate;
import static com.tellevan.minghuicalc.CalculationTest.calculateFree;
import static com.tellevan.minghuicalc.CalculationTest.marks;
import static com.tellevan.minghuicalc.CalculationTest.message;
import static com.tellevan.minghuicalc.CalculationTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/**
 * The rules the marks rest on, against figures worked out by hand from the track's geometry, and
 * the calculation's validation paths. The stand-in refuses a licence, so "以后再说" computes the
 * free items 100, 200 and 400 m.
 *
 * Standard 400 m track (CalculationTest.STANDARD_400): kerb radius R = 36.5, lanes w = 1.22. The
 * running line lies 0.30 m outside the kerb in lane 1 (r1 = 36.80) and 0.20 m outside the inner
 * line in lane k (rk = 36.5 + (k-1)·1.22 + 0.20: r2 = 37.92, r8 = 45.24); the straight is
 * 200 - π·36.80 = 84.389. Reference points: A starts the first bend (the finish), B ends it, C
 * starts the second bend, D ends it. A mark in a bend lies on the lane's inner line (radius
 * ρk = 36.5 + (k-1)·1.22) and is given as its straight distance from the reference point on the
 * kerb: d = √(R² + ρ² - 2Rρ·cos φ), φ the angle turned since the reference point.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {
    @BeforeClass
    public static void backend() {
        StubServer.start();
    }

    /**
     * Each bend adds π·(rk - r1) to lane k's way. Lane 2: 200 m (one bend) 3.5186, 400 m (two) 7.0372;
     * lane 8, 400 m: 2π·8.44 = 53.030.
     * - lane 2, 400 m: φ = 7.0372/37.92 = 0.18558, d = √(2755.05 - 2753.56·0.98283) = 6.983 → 6.98
     * - lane 2, 200 m (from C): φ = 3.5186/37.92 = 0.09279, d = √(2755.05 - 2753.56·0.99570) = 3.652 → 3.65
     * - lane 8, 400 m: φ = 53.030/45.24 = 1.17219, d = √(3360.85 - 3287.92·0.38813) = 45.659 → 45.66
     * - lane 2's lap on its running line: 2·84.389 + 2π·37.92 = 407.037 → 407.04
     */
    @Test
    public void laneStaggersOnAStandard400mTrack() {
        MainActivity main = calculateFree(STANDARD_400); // 200 and 400 m are free items
        List<String> m400 = marks(node(main, "400米(全程分道)"));
        assertEquals("第1道 A基准点往弯道0.00米", m400.get(0));
        assertEquals("第2道 A基准点往弯道6.98米", m400.get(1));
        assertEquals("第8道 A基准点往弯道45.66米", m400.get(7));
        assertEquals("第2道 C基准点往弯道3.65米", marks(node(main, "200米 (全程分道)")).get(1));
        assertEquals("第2道 实跑线周长407.04米", marks(node(main, "跑道数据信息")).get(1));
    }

    /**
     * Double-bend track (CalculationTest.DOUBLE_BEND_400): middle radius 40.022, side radius 27.082,
     * rectangle width 69.739. The small arcs' centres lie 69.739/2 - 27.082 = 7.7875 from the axis
     * and 40.022 - 27.082 = 12.940 from the large arc's centre, so each small arc turns
     * θ = acos(7.7875/12.940) = 0.92502 and the large arc π - 2θ = 1.29155.
     * - One bend on lane 1's running line (0.3 out): 2θ·27.382 + 1.29155·40.322 = 50.658 + 52.078 =
     *   102.736, so a 400 m lap leaves a straight of 200 - 102.736 = 97.264.
     * - Lane 2's lap: each bend still turns π, so 400 + 2π·1.12 = 407.04.
     * - 400 m, lane 8 (running line 8.74 out, inner line 8.54 out): stagger 2π·8.44 = 53.030; the
     *   small arc takes θ·35.822 = 33.136, the rest turns 19.894/48.762 = 0.40798 on the large arc.
     *   With A at the origin, running along +x: small-arc centre (0, 27.082), large-arc centre
     *   (0, 27.082) + 12.940·(-sin θ, cos θ) = (-10.334, 34.870); the mark is that centre plus
     *   48.562·(sin(θ + 0.40798), -cos(θ + 0.40798)) = (36.861, 23.430), 43.68 from A.
     */
    @Test
    public void bendOfADoubleBendTrack() {
        MainActivity main = calculateFree(DOUBLE_BEND_400); // 400 m is a free item
        String header = ((TextView) main.containerLayout.getChildAt(0)).getText().toString();
        assertTrue(header, header.endsWith("直段长: 97.264米"));
        List<String> laps = marks(node(main, "跑道数据信息"));
        assertEquals("第1道 实跑线周长400.00米", laps.get(0));
        assertEquals("第2道 实跑线周长407.04米", laps.get(1));
        assertEquals("第8道 A基准点往弯道43.68米", marks(node(main, "400米(全程分道)")).get(7));
    }

    /**
     * The geometry's searches at their edges: a circle centred on a line's start meets the line one
     * radius along it, and a bend length that no angle reaches ends the search at (0, 0).
     */
    @Test
    public void geometrySearchesAtTheirEdges() throws Exception {
        Point2D origin = new Point2D(0, 0);
        Point2D hit = new LineSegment(origin, new Point2D(10, 0)).intersectCircle(5, origin);
        assertEquals(5.0, hit.getXCoord(), 1e-9);
        assertEquals(0.0, hit.getYCoord(), 1e-9);
        assertEquals(0.0, CompletableFuture.supplyAsync(() -> RaceTrackPath.findBendPoint(origin, new Point2D(-10, 5), 1e9))
                .get(10, TimeUnit.SECONDS).distanceTo(origin), 0);
        assertEquals(0.0, CompletableFuture.supplyAsync(() -> RaceTrackPath.findMirroredBendPoint(origin, new Point2D(10, -5), 1e9))
                .get(10, TimeUnit.SECONDS).distanceTo(origin), 0);
    }

    /** An input the calculation can't take stops it before the request with the code's own message. */
    @Test
    public void invalidInputsStopWithTheirMessage() {
        String[][] cases = {
            {"请输入道沿参数", "edtTotalTrackLength=400", "edtTrackRadius=36.5", "edtLaneWidth=1.22", "edtLaneCount=8"},
            {"周长不能小于30米", "rbHasRoadSide", "edtTotalTrackLength=20", "edtTrackRadius=36.5"},
            {"周长、中间半径、两侧半径、矩形宽度以及直段长度，这5个参数必须要录入其中4个，才能正确计算。",
                "rbDoubleBendTrack", "rbHasRoadSide", "edtTotalTrackLength=400", "edtTrackRadius=40.022", "edtTrackSideRadius=27.082"},
            {"两侧半径必须要比中间半径小1米以上", "rbDoubleBendTrack", "rbHasRoadSide", "edtTotalTrackLength=400",
                "edtTrackRadius=40.022", "edtTrackSideRadius=39.5", "edtTrackRectWidth=69.739"},
            {"道数只能是1到16之间的数值", "rbHasRoadSide", "edtTotalTrackLength=400", "edtTrackRadius=36.5",
                "edtLaneWidth=1.22", "edtLaneCount=17"},
            {"请输入直道延长线长度参数, 如果没有延长，请输入0", "rbHasRoadSide", "edtTotalTrackLength=400",
                "edtTrackRadius=36.5", "edtLaneWidth=1.22", "edtLaneCount=8"},
            // 清空 leaves the rear edge unchosen (a new screen has 10 m)
            {"请选择接力区长度参数", "btnClear", "rbHasRoadSide", "edtTotalTrackLength=400", "edtTrackRadius=36.5",
                "edtLaneWidth=1.22", "edtLaneCount=8", "edtStraightExtentLength=0", "edtFinishLineOffsetDis=0"},
            // a number that doesn't parse ends in btnCalculateClick's failure dialog
            {"数据计算失败，请联系我们对此问题进行修复。", "rbHasRoadSide", "edtTotalTrackLength=400", "edtTrackRadius=36.5",
                "edtLaneWidth=1.2.2", "edtLaneCount=8"},
        };
        for (String[] c : cases) {
            MainActivity main = calculate(Arrays.copyOfRange(c, 1, c.length));
            assertTrue(message(), message().startsWith(c[0]));
            assertNull(c[0], main.dialog);
            assertTrue(main.resultItems.isEmpty());
        }
    }
}

/*
 * Exercises MainActivity's five pages one behaviour at a time under Robolectric, against the
 * StubServer backend. Small helpers reach a page by its index in MainActivity.entries, then click,
 * type or read views on it. Typing goes through EditText.setText, so the activity's text watchers
 * run as they would for a user. Some tests reuse CalculationTest's calculateFree and waitFor to
 * get computed results, and AccountJobsTest.smsLogin to log in before the me page loads.
 * settingsSurviveARestart shows that the parameter page's choices carry from one activity instance
 * to the next.
 */
package com.tellevan.minghuicalc;

import static com.tellevan.minghuicalc.CalculationTest.waitFor;
import static com.tellevan.minghuicalc.CalculationTest.calculateFree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/** The main screen (issue 5): MainActivity as the app starts it, one test per job of the screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void backend() {
        StubServer.start();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View page(MainActivity a, int index) {
        // entries holds the page views in tab order: 0 parameters, 1 result data, 2 result graph,
        // 3 more, 4 me.
        return (View) a.entries.get(index);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String hint(View parent, int id) {
        // String.valueOf turns a missing hint into the text "null" instead of throwing.
        return String.valueOf(((EditText) parent.findViewById(id)).getHint());
    }

    @Test
    public void tabsSwitchPagesAndHighlightOnlyTheirOwnTab() {
        MainActivity a = start();
        int[] labels = {R.id.menuCalcParams, R.id.menuCalcResultData, R.id.menuCalcResultGraph, R.id.menuMore, R.id.menuMe};
        int[] icons = {R.id.menuImgCalcParams, R.id.menuImgCalcResultData, R.id.menuImgCalcResultGraph, R.id.menuImgMore, R.id.menuImgMe};
        int[] plain = {R.drawable.param, R.drawable.data, R.drawable.graph, R.drawable.more, R.drawable.me};
        int[] selected = {R.drawable.param_sel, R.drawable.data_sel, R.drawable.graph_sel, R.drawable.more_sel, R.drawable.me_sel};
        // the tab order in the bar is the page order; the last click goes back to the first tab
        for (int tab : new int[] {4, 1, 3, 2, 0}) {
            ((View) a.findViewById(labels[tab]).getParent()).performClick();
            // Idling lets the page switch posted by the click finish before getCurrentItem is
            // read.
            ShadowLooper.idleMainLooper();
            assertEquals(tab, a.viewPager.getCurrentItem());
            for (int i = 0; i < 5; i++) {
                int colour = ((TextView) a.findViewById(labels[i])).getCurrentTextColor();
                // Exactly one tab is highlighted: the chosen tab gets green text and its _sel
                // drawable, the other four get black text and their plain drawables.
                assertEquals(i == tab ? Color.parseColor("#008800") : Color.BLACK, colour);
                ImageView icon = a.findViewById(icons[i]);
                // getCreatedFromResId reports which drawable resource the icon was loaded from.
                assertEquals(i == tab ? selected[i] : plain[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void modeSwitchShowsTheRowsOfTheChosenTrack() {
        MainActivity a = start();
        View p = page(a, 0);
        // A fresh start selects the standard track.
        assertTrue(((android.widget.RadioButton) p.findViewById(R.id.rbStandardTrack)).isChecked());
        int[] doubleBendOnly = {R.id.trTrackRadius2, R.id.trTrackRectWidth, R.id.tvAutoCalcParamsTip2};
        int[] standardOnly = {R.id.tvAutoCalcParamsTip1, R.id.trPoolLocationType};
        // Round 0 switches to double-bend and round 1 switches back, so both directions of the
        // toggle are checked, including rows being hidden again.
        for (int round = 0; round < 2; round++) {
            boolean doubleBend = round == 0;
            click(p, doubleBend ? R.id.rbDoubleBendTrack : R.id.rbStandardTrack);
            for (int id : doubleBendOnly) {
                assertEquals(doubleBend, shown(p, id));
            }
            for (int id : standardOnly) {
                assertEquals(!doubleBend, shown(p, id));
            }
            assertEquals(doubleBend ? "中间半径(米)" : "半径(米)",
                    ((TextView) p.findViewById(R.id.tvTrackRadius)).getText().toString());
            assertEquals(doubleBend ? "直段长度(米)" : "直段长度(圆心距)(米)",
                    ((TextView) p.findViewById(R.id.tvStraightTrackLength)).getText().toString());
        }
    }

    @Test
    public void derivedValuesAppearAsHintsAndEnableCalculate() {
        MainActivity a = start();
        View p = page(a, 0);
        View calculate = p.findViewById(R.id.btnCalculate);
        // The button starts disabled because no inputs are set.
        assertFalse(calculate.isEnabled());
        type(p, R.id.edtTotalTrackLength, "400");
        type(p, R.id.edtStraightTrackLength, "80");
        // Before a road-side option is chosen, the radius hint is an error message instead of a
        // number.
        assertEquals("未设置道沿，无法计算", hint(p, R.id.edtTrackRadius));
        // radius = (400/2 - 80)/π - road side = 38.19719 - 0.3 = 37.897: the 400 m track shows both roundings
        click(p, R.id.rbHasRoadSide);
        assertEquals("37.897(37.898)", hint(p, R.id.edtTrackRadius));
        // without road side 0.2 m: 38.19719 - 0.2 = 37.997
        click(p, R.id.rbNoRoadSide);
        assertEquals("37.997", hint(p, R.id.edtTrackRadius));
        // two of the three lengths are enough, but lane width and lane count are needed too
        assertFalse(calculate.isEnabled());
        type(p, R.id.edtLaneWidth, "1.22");
        assertFalse(calculate.isEnabled());
        type(p, R.id.edtLaneCount, "8");
        // The button enables only once the track lengths, lane width and lane count are all
        // present.
        assertTrue(calculate.isEnabled());

        // double-bend track whose side radius equals its middle radius and whose rectangle is
        // 2R wide: the bend is a half circle, so perimeter = 2·(straight + π·(R + 0.2))
        // = 2·(84.39 + π·36.7) = 2·(84.39 + 115.29645) = 399.373
        click(p, R.id.rbDoubleBendTrack);
        // Clearing the total makes it the derived value. The 0.2 in the formula above comes from
        // the no-road-side choice made earlier, which carries over the switch to double-bend.
        type(p, R.id.edtTotalTrackLength, "");
        type(p, R.id.edtTrackRadius, "36.5");
        type(p, R.id.edtTrackSideRadius, "36.5");
        type(p, R.id.edtTrackRectWidth, "73");
        type(p, R.id.edtStraightTrackLength, "84.39");
        // 2·199.68645 = 399.3729, shown rounded to three decimals.
        assertEquals("399.373", hint(p, R.id.edtTotalTrackLength));
    }

    @Test
    public void roadSideMoreSettingsAndSteeplechasePool() {
        MainActivity a = start();
        View p = page(a, 0);
        click(p, R.id.rbCustomRoadSide);
        // The custom road-side field is visible only while the custom option is selected.
        assertTrue(shown(p, R.id.edtCustomRoadSide));
        click(p, R.id.rbHasRoadSide);
        assertFalse(shown(p, R.id.edtCustomRoadSide));

        assertFalse(shown(p, R.id.llMoreSetting));
        // The same label toggles the advanced panel and changes its own text to the hide wording.
        click(p, R.id.tvMoreSetting);
        assertTrue(shown(p, R.id.llMoreSetting));
        assertTrue(shown(p, R.id.trCalcAccuracy));
        assertEquals("隐藏高级参数设置", ((TextView) p.findViewById(R.id.tvMoreSetting)).getText().toString());
        click(p, R.id.tvMoreSetting);
        assertFalse(shown(p, R.id.llMoreSetting));

        // pool inside the track: first only the lane type, then the straight lane's fields
        assertFalse(shown(p, R.id.trPoolParams));
        // Inside the track, the pool row first offers only the lane type. The distance fields wait
        // for a lane type to be chosen.
        click(p, R.id.rbPoolIsInside);
        assertTrue(shown(p, R.id.trPoolParams));
        assertTrue(shown(p, R.id.llSteeplechaseLaneType));
        assertFalse(shown(p, R.id.llPoolVertDistance));
        // The chosen lane type shows the distances, the small radius and the standard-values
        // button, but not the big radius.
        click(p, R.id.rbSteeplechaseLineType);
        for (int id : new int[] {R.id.llPoolVertDistance, R.id.llPoolHorzDistance, R.id.llSteeplechaseSmallRadius, R.id.llUseStandardPoolParams}) {
            assertTrue(shown(p, id));
        }
        assertFalse(shown(p, R.id.llSteeplechaseBigRadius));
        // The standard-values button fills the three fields, which are compared as the text
        // written into them.
        click(p, R.id.btnUseStandardPoolParams);
        assertEquals("29.863", a.poolVertDistanceEdit.getText().toString());
        assertEquals("3.8", a.poolHorzDistanceEdit.getText().toString());
        assertEquals("16", a.steeplechaseRadiusEdit.getText().toString());

        // pool outside: centre offset, distance and direction; the standard values fill them
        click(p, R.id.rbPoolIsOutside);
        assertFalse(shown(p, R.id.llSteeplechaseLaneType));
        assertTrue(shown(p, R.id.llSteeplechaseCenterPtOffset));
        assertTrue(shown(p, R.id.llPoolShape));
        // In the outside position, the same button fills a different set: parallel direction,
        // offset 9.86 and horizontal distance 2.
        click(p, R.id.btnUseStandardPoolParams);
        assertTrue(a.poolDirParallelRadio.isChecked());
        assertEquals("9.86", a.steeplechaseCenterOffsetEdit.getText().toString());
        assertEquals("2", a.poolHorzDistanceEdit.getText().toString());

        // Choosing no pool hides the whole pool row again.
        click(p, R.id.rbPoolIsNone);
        assertFalse(shown(p, R.id.trPoolParams));
    }

    @Test
    public void changedParametersShowTheTipAndClearEmptiesTheScreen() {
        // the stand-in refuses a licence: "以后再说" computes the free items
        MainActivity a = calculateFree("edtTotalTrackLength=400", "edtStraightTrackLength=80", "rbHasRoadSide",
                "edtLaneWidth=1.22", "edtLaneCount=8", "edtStraightExtentLength=0", "edtFinishLineOffsetDis=0",
                "rbFinishOffsetForward", "rbRearEdgeDis10", "rbPoolIsNone");
        View p = page(a, 0);
        View tipData = page(a, 1).findViewById(R.id.llDiffParamsTip);
        View tipGraph = page(a, 2).findViewById(R.id.llDiffParamsTip);
        ((View) a.findViewById(R.id.menuCalcResultData).getParent()).performClick();
        assertEquals(View.GONE, tipData.getVisibility());

        // Changing an input shows the tip on both result pages. Restoring 8 hides it again, so the
        // tip compares the current inputs with those used in the calculation, not merely whether
        // any edit happened.
        type(p, R.id.edtLaneCount, "6");
        assertEquals(View.VISIBLE, tipData.getVisibility());
        assertEquals(View.VISIBLE, tipGraph.getVisibility());
        type(p, R.id.edtLaneCount, "8");
        assertEquals(View.GONE, tipData.getVisibility());
        // The track type counts as an input as well.
        click(p, R.id.rbDoubleBendTrack);
        assertEquals(View.VISIBLE, tipGraph.getVisibility());
        click(p, R.id.rbStandardTrack);
        assertEquals(View.GONE, tipGraph.getVisibility());
        // Leaves a difference pending, so the clear can be seen hiding it.
        click(p, R.id.rbDoubleBendTrack);

        // Clearing resets tips, results, fields, road side, track mode and the calculate button
        // together.
        click(p, R.id.btnClear);
        assertEquals(View.GONE, tipData.getVisibility());
        assertEquals(View.GONE, tipGraph.getVisibility());
        assertTrue(a.resultItems.isEmpty());
        assertTrue(shown(page(a, 1), R.id.tvNoDataTips));
        for (int id : new int[] {R.id.edtTotalTrackLength, R.id.edtStraightTrackLength, R.id.edtLaneWidth, R.id.edtLaneCount}) {
            assertEquals("", ((EditText) p.findViewById(id)).getText().toString());
        }
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, a.roadSideGroup.getCheckedRadioButtonId());
        assertTrue(a.standardTrackRadio.isChecked());
        assertFalse(shown(p, R.id.trTrackRadius2));
        assertFalse(p.findViewById(R.id.btnCalculate).isEnabled());
    }

    @Test
    public void settingsSurviveARestart() {
        // The controller is kept so the first instance can be driven down to destroy.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = first.get();
        View p = page(a, 0);
        click(p, R.id.rbPoolIsOutside);
        click(p, R.id.rbDoubleBendTrack);
        type(p, R.id.edtTotalTrackLength, "400");
        type(p, R.id.edtTrackRadius, "51.543");
        type(p, R.id.edtLaneWidth, "1.25");
        type(p, R.id.edtLaneCount, "6");
        click(p, R.id.rbCustomRoadSide);
        type(p, R.id.edtCustomRoadSide, "0.25");
        click(p, R.id.tvMoreSetting);
        click(p, R.id.rbRearEdgeDis5);
        click(p, R.id.rbCalcAccuracyMm);
        // The first instance is destroyed before a second one is built, so the values below must
        // come from what was saved, not from live views.
        first.pause().stop().destroy();

        MainActivity b = start();
        View q = page(b, 0);
        // Each choice made above is checked on the new instance through the activity's own fields.
        // The rows that depend on those choices, including the advanced panel, are visible again.
        assertTrue(b.checkedRadio.isChecked());
        assertTrue(shown(q, R.id.trTrackRadius2));
        assertEquals("400", b.circumferenceInput.getText().toString());
        assertEquals("51.543", b.middleRadiusInput.getText().toString());
        assertEquals("1.25", b.laneWidthEdit.getText().toString());
        assertEquals("6", b.laneCountEdit.getText().toString());
        assertTrue(b.extraInputRadio.isChecked());
        assertTrue(shown(q, R.id.edtCustomRoadSide));
        assertEquals("0.25", b.customRoadSideEdit.getText().toString());
        assertTrue(shown(q, R.id.llMoreSetting));
        assertTrue(b.fiveMeterRadio.isChecked());
        assertTrue(b.calcAccuracy1Radio.isChecked());
        assertTrue(b.poolLocation3Radio.isChecked());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity a = start();
        // The first press only warns with a toast.
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // a second press after more than 2 s only warns again
        Thread.sleep(2100);
        // Resetting the toasts ensures the next assertion sees the toast from that press, not the
        // earlier one.
        ShadowToast.reset();
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The third press comes within 2 s of the second, so the activity finishes.
        back(a);
        assertTrue(a.isFinishing());
    }

    private static void back(MainActivity a) {
        // Both key down and key up are dispatched, as for a real key press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling runs the toast and any work the key handling posted.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mePageShowsTheAccountCallsAndCopiesTheContacts() {
        // log in by SMS code as the app does: the stand-in opens an account "_<phone>"
        String phone = "13912340005";
        // Logging in first gives MainActivity a session when it starts.
        AccountJobsTest.smsLogin(phone);
        MainActivity a = start();
        View me = page(a, 4);
        TextView name = me.findViewById(R.id.tvUsername);
        // onResume asks the backend for the licence and then fills the page; an account named
        // "_..." shows the phone number as its name and no separate phone row
        assertTrue(waitFor(() -> name.getText().length() > 0));
        assertEquals(phone, name.getText().toString());
        assertFalse(shown(me, R.id.llUserPhoneNo));
        // An account with no licence leaves the due-time field empty.
        assertEquals("", ((TextView) me.findViewById(R.id.tvLicenseDueTime)).getText().toString());

        click(me, R.id.tvPhoneNo);
        // getNextStartedActivity consumes the queued intent, so later checks start from an empty
        // queue.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:00000000000", dial.getDataString()); // the customer-service rows of the login screen

        // The WeChat row copies its number to the clipboard and confirms with a toast.
        click(me, R.id.tvWechatNo);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wechat000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }
}

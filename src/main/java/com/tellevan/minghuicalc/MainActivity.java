package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主界面 Activity。
 */
public class MainActivity extends AppCompatActivity implements listener.CalcCallback {

    public static final int DEFAULT_MODE = 0;
    public TextView detailText;
    public TableRow barrierRow;
    public double measureRadius;
    public double zoomFactor;
    public TextView hintText;
    public RadioGroup poolGroup;
    public double bendRadius;
    public boolean showGrid;
    public TextView statusText;
    public TableRow poolRow;
    public double curbOffset;
    public boolean showLabels;
    public RadioGroup poolLocationGroup;
    public double laneWidth;
    public double panX;
    public RadioButton poolLocationInnerRadio;
    public int laneCount;
    public double panY;
    public RadioButton poolLocationMiddleRadio;
    public RadioButton poolLocationOuterRadio;
    public double firstLaneWidth;
    public ImageView previewImage;
    public RadioButton poolDirOppositeRadio;
    public String trackName;
    public ImageView legendImage;
    public RadioButton poolDirParallelRadio;
    public double lastLaneWidth;
    public ImageView markerImage;
    public RadioGroup steeplechaseGroup;
    public String eventName;
    public ImageView arrowImage;
    public RadioButton steeplechaseInnerRadio;
    public double ditchRadius;
    public ImageView iconImage;
    public RadioButton steeplechaseOuterRadio;
    public double ditchOffset;
    public MainViewPager viewPager;
    public EditText poolHorzDistanceEdit;
    public double straightExtension;
    public ArrayList pageViews;
    public EditText poolVertDistanceEdit;
    public String summaryText;
    public View mainPage;
    public EditText ditchRadiusEdit;
    public double finishOffset;
    public View standardResultPage;
    public EditText ditchOffsetEdit;
    public String resultText;
    public View relayResultPage;
    public EditText customDistanceEdit;
    public ArrayList eventList;
    public View graphPage;
    public RadioButton sprintRadio;
    public ResultAdapter resultAdapter;
    public View morePage;
    public RadioButton hurdleRadio;
    public double poolHorzDistance;
    public RadioButton relayRadio;
    public double poolVertDistance;
    public LinearLayout inputContainer;
    public RadioButton middleDistanceRadio;
    public double hurdleSpacing;
    public TextView trackInfoText;
    public RadioButton longDistanceRadio;
    public double hurdleOffset;
    public TextView laneInfoText;
    public RadioButton steeplechaseRadio;
    public double bufferLength;
    public TextView lengthInfoText;
    public RadioButton customEventRadio;
    public double extendLength;
    public TableRow tableRow;
    public RadioButton allEventsRadio;
    public double customDistance;
    public TableRow laneRow;
    public ScrollView scrollView;
    public double relayZoneLength;
    public RadioGroup trackTypeGroup;
    public LinearLayout resultContainer;
    public boolean customTrack;
    public RadioButton standardTrackRadio;
    public TextView resultTitleText;
    public RadioButton customTrackRadio;
    public CheckBox showDetailsCheck;
    public EditText lapLengthEdit;
    public EditText customEventEdit;
    public EditText straightLengthEdit;
    public TableRow customEventRow;
    public ArrayList results;
    public EditText radiusEdit;
    public TableRow relayDistanceRow;
    public EditText laneCountEdit;
    public TableRow steeplechaseRow;
    public HashMap resultMap;
    public EditText laneWidthEdit;
    public TableRow detailRow;
    public EditText firstLaneWidthEdit;
    public Button calculateButton;
    public EditText lastLaneWidthEdit;
    public TextView resultSummaryText;
    public int selectedPage;
    public EditText measureOffsetEdit;
    public ListView lvResultData;
    public double viewScale;
    public EditText finishOffsetEdit;
    public TextView emptyResultText;
    public double viewOffsetX;
    public RadioGroup bendStyleGroup;
    public double viewOffsetY;
    public RadioButton noBendRadio;
    public double touchStartX;
    public RadioButton singleBendRadio;
    public double touchStartY;
    public RadioButton doubleBendRadio;
    public Button backButton;
    public double lastTouchX;
    public EditText bendRadiusEdit;
    public LinearLayout graphContainer;
    public double lastTouchY;
    public RadioGroup bufferGroup;
    public LinearLayout legendContainer;
    public double pinchDistance;
    public RadioButton noBufferRadio;
    public TextView graphTitleText;
    public double minScale;
    public RadioButton fiveMeterRadio;
    public LinearLayout moreContainer;
    public double maxScale;
    public RadioButton extraInputRadio;
    public TextView versionText;
    public double graphWidth;
    public EditText bufferLengthEdit;
    public TextView helpText;
    public double graphHeight;
    public EditText extendLengthEdit;
    public TextView aboutText;
    public double graphCenterX;
    public ui.ScreenBinding binding;
    public RadioGroup barrierGroup;
    public double lapLength;
    public double graphCenterY;
    public TextView titleText;
    public RadioButton barrierStraightRadio;
    public double graphRotation;
    public TextView subtitleText;
    public RadioButton barrierArcRadio;
    public double straightLength;
    public double graphMargin;
    public AlertDialog dialog = null;
    public TrackGraphViewBase trackGraphView = null;
    public StandardTrackGraphView standardGraphView = null;
    public DoubleBendTrackGraphView doubleBendGraphView = null;
    public int precision = 3;
    public final double DEFAULT_STEP = 0.05;
    public final ArrayList measureRadii = new ArrayList<>();
    public final ArrayList runningRadii = new ArrayList<>();
    // 各道的前伸数（按道序号取值）
    public final ArrayList laneStaggers = new ArrayList<>();
    public CalcWorker calcWorker = null;
    public long lastBackPressTime = 0L;
    public boolean calculating = false;
    public boolean initialized = false;
    public CalcSettings calcSettings = null;
    public int selectedEvent = -1;
    public HashMap eventResults = null;
    public int selectedLane = -1;

    public static String getSummary() {
        return util.CalcUtils.summary();
    }

    // 计算两点连线的方向角，按 orientation 旋转后规范到 [0, 2π)
    public static double angleBetween(TrackPoint from, TrackPoint to, int orientation) {
        // The vector runs from to towards from. Example: from (0,1) and to (0,0) give atan2 = π/2.
        // Orientation 0 turns that into π, orientations 1 and 2 into 0, and orientation 3 into -π,
        // which the loop below lifts to π.
        double dx = from.getX() - to.getX();
        double dy = from.getY() - to.getY();
        double length = Math.sqrt(dy * dy + dx * dx);
        double angle = 0.0;
        // Points closer than 1e-5 return 0 with no rotation. An orientation outside 0 to 3 keeps
        // the raw atan2 value, only normalised.
        if (length >= 1e-05) {
            angle = Math.atan2(dy, dx);
            if (orientation != 0) {
                if (orientation != 1) {
                    if (orientation != 2) {
                        if (orientation == 3) {
                            angle = -1.5707963267948966 - angle;
                        }
                    } else {
                        angle -= 1.5707963267948966;
                    }
                } else {
                    angle = 1.5707963267948966 - angle;
                }
            } else {
                // Subtracting -π/2 adds a quarter turn.
                angle -= -1.5707963267948966;
            }
            // atan2 lies in [-π, π] and every rotation above leaves the value within [-3π/2,
            // 3π/2], so each loop runs at most once.
            for (; angle < 0.0; angle += 6.283185307179586) {}
            for (; angle >= 6.283185307179586; angle -= 6.283185307179586) {}
        }
        return angle;
    }

    // 按距离、半径和宽度计算圆内的部分面积
    public static double arcArea(double distance, double radius, double width) {
        double distanceSquared = distance * distance;
        double halfChord = Math.sqrt(radius * radius - distanceSquared);
        // A width past the half chord would leave the circle, so it is cut back to it. A distance
        // larger than the radius makes halfChord NaN, so this clamp is skipped and the general
        // branch runs on the unclamped width.
        if (width > halfChord) {
            width = halfChord;
        }
        double area;
        // At the full half chord the area is the sector of angle asin(w/r) less the right triangle
        // with legs distance and width.
        if (width == halfChord) {
            area = Math.asin(width / radius) * radius * radius / 2.0 - width * distance / 2.0;
        } else {
            Math.asin(width / Math.sqrt(width * width + distanceSquared));
            double angle = Math.asin(width / radius);
            double offset = Math.tan(angle) * distance;
            area = (Math.cos(angle) * radius - distance) * (width - offset) / 2.0 + (angle * radius * radius / 2.0 - offset * distance / 2.0);
        }
        return area;
    }

    public static double timesPi(double value) {
        return value * 3.141592653589793;
    }

    // 计算指定距离接力项目的起跑点及各接力区前后沿，场地不适合时返回 null
    public final RaceEvent computeRelay(double raceLength, String name, double zoneLength, ResultNode resultNode) {
        // The start node is added first so that it heads the result tree, but it is filled only
        // after every zone passes. Each failure path clears it along with the other children.
        ResultNode startNode = resultNode.addChild(name.concat(" \u8d77\u8dd1\u70b9"));
        double startDistance = raceLength - finishOffset;
        RaceEvent event = new RaceEvent(name, name, raceLength, RaceType.PARTIAL_TRACK_RACE);
        ArrayList runningPositions = new ArrayList<>();
        double lapRemainder = startDistance;
        // This reduces startDistance modulo the lap by repeated subtraction, so lapLength must be
        // positive or the loop never ends. Example: 1600 - 5 = 1595 on a 400 m lap leaves 395.
        while (true) {
            double lap = this.lapLength;
            if (!(lapRemainder >= lap)) {
                break;
            }
            lapRemainder -= lap;
        }
        double straight = this.straightLength;
        TrackPosition runningStart;
        TrackPosition measureStart;
        // A remainder past the straight but within straightExtension puts the start on the
        // straight's extension. It is marked as segment 4 with a negative offset. Any other
        // remainder is located on the running line and projected onto the measure line.
        if (lapRemainder > straight && util.CalcUtils.lessOrEqual(lapRemainder, straight + straightExtension)) {
            runningStart = new TrackPosition();
            runningStart.radius = runningLineRadius(0);
            runningStart.distance = startDistance;
            runningStart.segment = 4;
            runningStart.offset = this.straightLength - lapRemainder;
            measureStart = runningStart.clone();
            measureStart.radius = measureRadius;
        } else {
            runningStart = positionAt(runningLineRadius(0), -lapRemainder);
            measureStart = projectToRadius(runningStart, measureRadius);
        }
        int startSegment = measureStart.segment;
        // Segments 0 and 3 map to the first bend end, and all others to the second.
        if (startSegment != 0 && startSegment != 3) {
            event.startLocation = StartLocation.SECOND_BEND_END;
        } else {
            event.startLocation = StartLocation.FIRST_BEND_END;
        }
        StartLocation startLocation = event.startLocation;
        StartLocation firstBendEnd = StartLocation.FIRST_BEND_END;
        double lineDistance;
        if (startLocation == firstBendEnd) {
            lineDistance = bendLength(0) + lapRemainder;
        } else {
            lineDistance = lapRemainder - this.straightLength;
        }
        double lap = this.lapLength;
        // There is one correction each way, so a value more than a lap out of range is not fully
        // reduced.
        if (lineDistance > lap) {
            lineDistance -= lap;
        }
        if (lineDistance < 0.0) {
            lineDistance += lap;
        }
        // A start on the extension swaps the reference end and moves lineDistance by half a lap.
        // The result is not wrapped again, so it can exceed one lap.
        if (measureStart.segment == 4) {
            if (event.startLocation == firstBendEnd) {
                event.startLocation = StartLocation.SECOND_BEND_END;
            } else {
                event.startLocation = firstBendEnd;
            }
            lineDistance += lap / 2.0;
        }
        // startPositions and runningPositions are filled in lane order, so index i is lane i. The
        // zone loops read runningPositions by that index.
        ArrayList startPositions = event.startPositions;
        startPositions.add(measureStart);
        runningPositions.add(runningStart);
        int onExtension = measureStart.segment == 4 ? 1 : 0;
        int lane = 1;
        int lastLane;
        ArrayList staggers;
        // Lanes 1 to laneCount-1 are placed here, and laneStaggers needs an entry for each of
        // them.
        while (true) {
            lastLane = laneCount;
            staggers = this.laneStaggers;
            if (lane >= lastLane) {
                break;
            }
            // Each lane starts earlier by its stagger and by how much longer its lap is than lane
            // index 0's.
            double lengthDiff = laneLength(lane) - laneLength(0);
            double laneDistance = (event.startLocation == StartLocation.FIRST_BEND_END
                    ? lineDistance - ((Double) staggers.get(lane)).doubleValue() - bendLength(lane)
                    : lineDistance - ((Double) staggers.get(lane)).doubleValue() + this.straightLength) - lengthDiff;
            TrackPosition runningPos;
            // Other lanes may sit on the extension only when lane 0 did. Their measure radius is
            // then measureRadius plus one laneWidth per lane, not measureLineRadius.
            if (onExtension != 0) {
                double straightLimit = this.straightLength;
                if (laneDistance > straightLimit && util.CalcUtils.lessOrEqual(laneDistance, straightLimit + straightExtension)) {
                    TrackPosition measurePos = new TrackPosition();
                    double baseRadius = measureRadius;
                    measurePos.radius = laneWidth * lane + baseRadius;
                    measurePos.distance = laneDistance;
                    measurePos.segment = 4;
                    measurePos.offset = this.straightLength - laneDistance;
                    startPositions.add(measurePos);
                    TrackPosition runningCopy = measurePos.clone();
                    runningCopy.radius = runningLineRadius(lane);
                    runningPositions.add(runningCopy);
                } else {
                    runningPos = positionAt(runningLineRadius(lane), -laneDistance);
                    startPositions.add(projectToRadius(runningPos, measureLineRadius(lane)));
                    runningPositions.add(runningPos);
                }
            } else {
                runningPos = positionAt(runningLineRadius(lane), -laneDistance);
                startPositions.add(projectToRadius(runningPos, measureLineRadius(lane)));
                runningPositions.add(runningPos);
            }
            lane++;
        }
        // The last lane's start is read at index laneCount - 1, so laneCount must be at least 1.
        lastLane--;
        TrackPosition lastStart = (TrackPosition) startPositions.get(lastLane);
        int firstSegment = measureStart.segment;
        int lastSegment = lastStart.segment;
        int fits;
        // The starts fit in three cases: the first and last lane share a segment; the first is on
        // the extension and the last on segment 3 or 0; or the first is on an odd segment and the
        // last on the next one. For example, 3 then 0 fits because (3 + 1) % 4 = 0.
        if (firstSegment != lastSegment) {
            if (firstSegment == 4 && (lastSegment == 3 || lastSegment == 0)) {
                fits = 1;
            } else {
                fits = 0;
            }
            if (fits == 0 && firstSegment % 2 == 1 && (firstSegment + 1) % 4 == lastSegment) {
                fits = 1;
            }
        } else {
            fits = 1;
        }
        // zoneBase is one lap past lineDistance, and the zone edges below are compared against it.
        double zoneBase = lineDistance + this.lapLength;
        ((Double) staggers.get(laneCount - 1)).doubleValue();
        // The event needs straightLength + zoneBase to stay at least 3 m short of the start
        // distance, and the segment check above must also pass. Example: lineDistance 100, lap 400
        // and straight 85 give 585, under 1600 - 3.
        int usable = this.straightLength + zoneBase > startDistance - 3.0 ? 0 : fits;
        ArrayList children = resultNode.children;
        if (usable == 0) {
            resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                    " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
            children.clear();
            // The float components 0.5, 0 and 0 give a half-intensity red that marks the dropped
            // event.
            resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
            return null;
        }
        for (int zone = 1; zone < 4; zone++) {
            String zoneName = androidx.activity.e_2.k("\u7b2c",
                    zone != 1 ? zone != 2 ? zone != 3 ? String.valueOf(zone) : "\u4e09" : "\u4e8c" : "\u4e00",
                    "\u63a5\u529b\u533a");
            String fullName = androidx.activity.e_2.j(name, zoneName);
            ArrayList groups = new ArrayList<>();
            ArrayList extraPositions = new ArrayList<>();
            // Exchange marks sit at each quarter of the race, so 1600 gives 400, 800 and 1200.
            // With zoneLength 20, the first zone runs from 380 to 410.
            double zoneMark = raceLength / 4 * zone;
            // The front edge extends at most 10 m past the mark, however long zoneLength is.
            double frontLength = Math.min(zoneLength, 10.0);
            double zoneRear = zoneMark - zoneLength;
            int coversAllLanes;
            // A zone covers all lanes only when both edges are at or before zoneBase. It covers
            // the first lane alone only when both edges are at or past half the straight beyond
            // zoneBase. An edge on the wrong side of either limit clears that flag.
            if (zoneRear > zoneBase) {
                coversAllLanes = 0;
            } else {
                coversAllLanes = 1;
            }
            double straightMiddle = this.straightLength / 2.0 + zoneBase;
            int coversFirstLane;
            if (zoneRear < straightMiddle) {
                coversFirstLane = 0;
            } else {
                coversFirstLane = 1;
            }
            double zoneFront = zoneMark + frontLength;
            if (zoneFront > zoneBase) {
                coversAllLanes = 0;
            }
            if (zoneFront < straightMiddle) {
                coversFirstLane = 0;
            }
            // Zone 1 must cover all lanes, and any later zone must cover at least the first lane,
            // or the whole event is dropped.
            if (zone == 1 && coversAllLanes == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            if (coversAllLanes == 0 && coversFirstLane == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            MarkGroup rearGroup = new MarkGroup(name + " " + zoneName + " \u540e\u6cbf", name + zoneName + "\u540e\u6cbf");
            ArrayList rearPositions = rearGroup.positions;
            // Each edge advances that lane's running start by the zone distance and projects the
            // result onto the lane's measure line.
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    rearPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(laneIndex), zoneRear), measureLineRadius(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                rearPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(0), zoneRear), measureLineRadius(0)));
            }
            groups.add(rearGroup);
            addPositions(rearPositions, resultNode.addChild(name + " " + zoneName + " \u540e\u6cbf"));
            MarkGroup frontGroup = new MarkGroup(name + " " + zoneName + " \u524d\u6cbf", name + zoneName + "\u524d\u6cbf");
            ArrayList frontPositions = frontGroup.positions;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    frontPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(laneIndex), zoneFront), measureLineRadius(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                frontPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(0), zoneFront), measureLineRadius(0)));
            }
            groups.add(frontGroup);
            addPositions(frontPositions, resultNode.addChild(name + " " + zoneName + " \u524d\u6cbf"));
            ArrayList zones = event.zones;
            MarkGroup zoneGroup = new MarkGroup(zoneName, fullName);
            for (MarkGroup group : (ArrayList<MarkGroup>) groups) {
                zoneGroup.subGroups.add(group.clone());
            }
            for (TrackPosition position : (ArrayList<TrackPosition>) extraPositions) {
                TrackPosition copy = position.clone();
                zoneGroup.positions.add(copy);
            }
            zones.add(zoneGroup);
        }
        // Start marks are written only now, after every zone has passed its checks.
        addPositions(startPositions, startNode);
        return event;
    }

    // 计算 4x100 米接力的起跑点及各接力区前后沿，场地不适合时返回 null
    public final RaceEvent computeRelay4x100(double zoneLength, ResultNode resultNode) {
        ResultNode startNode = resultNode.addChild("4x100\u7c73 \u8d77\u8dd1\u70b9");
        // This follows the same steps as computeRelay with the race fixed at 400 m. Differences
        // are noted where they occur.
        double startDistance = 400.0 - finishOffset;
        RaceEvent event = new RaceEvent("4x100\u7c73", "4x100\u7c73", 400.0, RaceType.PARTIAL_TRACK_RACE);
        ArrayList runningPositions = new ArrayList<>();
        double lapRemainder = startDistance;
        while (true) {
            double lap = this.lapLength;
            if (!(lapRemainder >= lap)) {
                break;
            }
            lapRemainder -= lap;
        }
        double straight = this.straightLength;
        TrackPosition runningStart;
        TrackPosition measureStart;
        if (lapRemainder > straight && util.CalcUtils.lessOrEqual(lapRemainder, straight + straightExtension)) {
            runningStart = new TrackPosition();
            runningStart.radius = runningLineRadius(0);
            runningStart.distance = startDistance;
            runningStart.segment = 4;
            runningStart.offset = this.straightLength - lapRemainder;
            measureStart = runningStart.clone();
            measureStart.radius = measureRadius;
        } else {
            runningStart = positionAt(runningLineRadius(0), -lapRemainder);
            measureStart = projectToRadius(runningStart, measureRadius);
        }
        int startSegment = measureStart.segment;
        // Here segments 0 and 3 map to the second bend end, the reverse of computeRelay.
        if (startSegment != 0 && startSegment != 3) {
            event.startLocation = StartLocation.FIRST_BEND_END;
        } else {
            event.startLocation = StartLocation.SECOND_BEND_END;
        }
        StartLocation startLocation = event.startLocation;
        StartLocation firstBendEnd = StartLocation.FIRST_BEND_END;
        double lineDistance;
        if (startLocation == firstBendEnd) {
            lineDistance = bendLength(0) + lapRemainder;
        } else {
            lineDistance = lapRemainder - this.straightLength;
        }
        double lap = this.lapLength;
        if (lineDistance > lap) {
            lineDistance -= lap;
        }
        if (lineDistance < 0.0) {
            lineDistance += lap;
        }
        if (measureStart.segment == 4) {
            if (event.startLocation == firstBendEnd) {
                event.startLocation = StartLocation.SECOND_BEND_END;
            } else {
                event.startLocation = firstBendEnd;
            }
            lineDistance += lap / 2.0;
        }
        ArrayList startPositions = event.startPositions;
        startPositions.add(measureStart);
        runningPositions.add(runningStart);
        int onExtension;
        if (measureStart.segment == 4) {
            onExtension = 1;
        } else {
            onExtension = 0;
        }
        int lane = 1;
        int lastLane;
        while (true) {
            lastLane = laneCount;
            if (lane >= lastLane) {
                break;
            }
            StartLocation location = event.startLocation;
            StartLocation firstBend = StartLocation.FIRST_BEND_END;
            ArrayList staggers = this.laneStaggers;
            double laneDistance;
            // Only the first-bend-end case subtracts a length difference, and it uses bend lengths
            // rather than lap lengths. The straight case uses the stagger alone.
            if (location == firstBend) {
                double bendDiff = bendLength(lane) - bendLength(0);
                laneDistance = lineDistance - (Double) staggers.get(lane) - bendLength(lane) - bendDiff;
            } else {
                double shifted = lineDistance - (Double) staggers.get(lane);
                laneDistance = this.straightLength + shifted;
            }
            TrackPosition runningPos;
            if (onExtension != 0) {
                double straightLimit = this.straightLength;
                if (laneDistance > straightLimit && util.CalcUtils.lessOrEqual(laneDistance, straightLimit + straightExtension)) {
                    TrackPosition measurePos = new TrackPosition();
                    double baseRadius = measureRadius;
                    measurePos.radius = laneWidth * lane + baseRadius;
                    measurePos.distance = laneDistance;
                    measurePos.segment = 4;
                    measurePos.offset = this.straightLength - laneDistance;
                    startPositions.add(measurePos);
                    TrackPosition runningCopy = measurePos.clone();
                    runningCopy.radius = runningLineRadius(lane);
                    runningPositions.add(runningCopy);
                } else {
                    runningPos = positionAt(runningLineRadius(lane), -laneDistance);
                    startPositions.add(projectToRadius(runningPos, measureLineRadius(lane)));
                    runningPositions.add(runningPos);
                }
            } else {
                runningPos = positionAt(runningLineRadius(lane), -laneDistance);
                startPositions.add(projectToRadius(runningPos, measureLineRadius(lane)));
                runningPositions.add(runningPos);
            }
            lane++;
        }
        lastLane--;
        TrackPosition lastStart = (TrackPosition) startPositions.get(lastLane);
        int firstSegment = measureStart.segment;
        int lastSegment = lastStart.segment;
        int fits;
        if (firstSegment != lastSegment) {
            if (firstSegment == 4 && (lastSegment == 3 || lastSegment == 0)) {
                fits = 1;
            } else {
                fits = 0;
            }
            if (fits == 0 && firstSegment % 2 == 1 && (firstSegment + 1) % 4 == lastSegment) {
                fits = 1;
            }
        } else {
            fits = 1;
        }
        // The 3 m margin is checked against lineDistance itself, with no extra lap added.
        int usable = lineDistance + this.straightLength > startDistance - 3.0 ? 0 : fits;
        ArrayList children = resultNode.children;
        if (usable == 0) {
            resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                    " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
            children.clear();
            resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
            return null;
        }
        for (int zone = 1; zone < 4; zone++) {
            String zoneName = androidx.activity.e_2.k("\u7b2c",
                    zone != 1 ? zone != 2 ? zone != 3 ? String.valueOf(zone) : "\u4e09" : "\u4e8c" : "\u4e00",
                    "\u63a5\u529b\u533a");
            String fullName = text.Strings.concat("4x100\u7c73", zoneName);
            ArrayList groups = new ArrayList<>();
            ArrayList extraPositions = new ArrayList<>();
            // Marks sit at 100, 200 and 300 m. With zoneLength 20, the first zone runs from 80 to
            // 110.
            double zoneMark = 400.0 / 4 * zone;
            double frontLength = Math.min(zoneLength, 10.0);
            double zoneRear = zoneMark - zoneLength;
            int coversAllLanes;
            // Both coverage limits are measured from lineDistance, not from one lap beyond it.
            if (zoneRear > lineDistance) {
                coversAllLanes = 0;
            } else {
                coversAllLanes = 1;
            }
            double straightMiddle = this.straightLength / 2.0 + lineDistance;
            int coversFirstLane;
            if (zoneRear < straightMiddle) {
                coversFirstLane = 0;
            } else {
                coversFirstLane = 1;
            }
            double zoneFront = zoneMark + frontLength;
            if (zoneFront > lineDistance) {
                coversAllLanes = 0;
            }
            if (zoneFront < straightMiddle) {
                coversFirstLane = 0;
            }
            if (zone == 1 && coversAllLanes == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            if (coversAllLanes == 0 && coversFirstLane == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            MarkGroup rearGroup = new MarkGroup(androidx.activity.e_2.k("4x100\u7c73 ", zoneName, " \u540e\u6cbf"),
                    androidx.activity.e_2.k("4x100\u7c73", zoneName, "\u540e\u6cbf"));
            ArrayList rearPositions = rearGroup.positions;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    rearPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(laneIndex), zoneRear), measureLineRadius(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                rearPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(0), zoneRear), measureLineRadius(0)));
            }
            groups.add(rearGroup);
            addPositions(rearPositions, resultNode.addChild("4x100\u7c73 " + zoneName + " \u540e\u6cbf"));
            MarkGroup frontGroup = new MarkGroup(androidx.activity.e_2.k("4x100\u7c73 ", zoneName, " \u524d\u6cbf"),
                    androidx.activity.e_2.k("4x100\u7c73", zoneName, "\u524d\u6cbf"));
            ArrayList frontPositions = frontGroup.positions;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    frontPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(laneIndex), zoneFront), measureLineRadius(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                frontPositions.add(projectToRadius(advance((TrackPosition) runningPositions.get(0), zoneFront), measureLineRadius(0)));
            }
            groups.add(frontGroup);
            addPositions(frontPositions, resultNode.addChild("4x100\u7c73 " + zoneName + " \u524d\u6cbf"));
            ArrayList zones = event.zones;
            MarkGroup zoneGroup = new MarkGroup(zoneName, fullName);
            for (MarkGroup group : (ArrayList<MarkGroup>) groups) {
                zoneGroup.subGroups.add(group.clone());
            }
            for (TrackPosition position : (ArrayList<TrackPosition>) extraPositions) {
                TrackPosition copy = position.clone();
                zoneGroup.positions.add(copy);
            }
            zones.add(zoneGroup);
        }
        addPositions(startPositions, startNode);
        return event;
    }
}

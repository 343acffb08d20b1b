package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import listener.CalcCallback;
import app.ApiClient;
import util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements CalcCallback {
    public double curveParamA;
    public double curveOffset;
    public double laneSpacing;
    public int laneCount;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public ImageView fifthImage;
    public MainViewPager viewPager;
    public double bendTolerance;
    public ArrayList pageList;
    public View contentView;
    public double firstStraight;
    public ArrayList resultItems;
    public double bufferLength;
    public LinearLayout contentLayout;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TableRow tableRow;
    public RadioGroup radioGroup;
    public RadioButton firstRadioButton;
    public CheckBox checkBox;
    public EditText firstInput;
    public EditText secondInput;
    public ArrayList recordList;
    public EditText thirdInput;
    public EditText fourthInput;
    public Button actionButton;
    public EditText fifthInput;
    public double firstExtra;
    public double secondExtra;
    public double bestCost;
    public RadioButton secondRadioButton;
    public double trackRadius;
    public AlertDialog dialog = null;
    public final double DEFAULT_STEP;
    public TrackGeometry trackGeometry;

    /**
     * Chooses one lane for the whole set of rows from their types, moves individual rows to a
     * neighbouring lane near a lane boundary, and adds one label per row under group. Returns at
     * once on null or empty input.
     */
    public final void assignLanesAndDescribe(ArrayList<TrackSegmentState> geometry,
                                             TreeNode group) {
        if (geometry == null || geometry.isEmpty()) return;
        int laneIdx;
        // Counters are kept index-aligned with geometry. Each starts at 3 for type 4, 0 for type
        // 5, and the nearest lane otherwise.
        ArrayList<Counter> laneCounters = new ArrayList<>();
        for (int possibleLaneIdx = 0; possibleLaneIdx < geometry.size(); possibleLaneIdx++) {
            TrackSegmentState endpoint = geometry.get(possibleLaneIdx);
            if (endpoint.type == 4) {
                Counter atomic = new Counter();
                atomic.value = 3;
                laneCounters.add(atomic);
            } else if (endpoint.type == 5) {
                Counter atomic = new Counter();
                atomic.value = 0;
                laneCounters.add(atomic);
            } else {
                Counter atomic = new Counter();
                atomic.value = findNearestIndex(endpoint);
                laneCounters.add(atomic);
            }
        }

        HashSet<Integer> types = new HashSet<>();
        for (int i = 0; i < geometry.size(); i++) {
            types.add(geometry.get(i).type);
        }
        // With one shared type, 4 and 5 fix the lane as their counters do. Any other type chooses
        // between itself and the next lane modulo 4, whichever anchor lies closest to some row.
        if (types.size() == 1) {
            Integer[] typeArray = types.toArray(new Integer[0]);
            int type = typeArray[0];
            if (type == 4) {
                laneIdx = 3;
            } else if (type == 5) {
                laneIdx = 0;
            } else {
                int nextIdx = (type + 1) % 4;
                // Starting at bestCost means only an anchor closer than that can change the
                // choice; if none is, laneIdx stays equal to type. The next lane's anchor is
                // compared only when the current one does not set a new minimum.
                double minDis = bestCost;
                laneIdx = type;
                for (int i = 0; i < geometry.size(); i++) {
                    TrackSegmentState pos = geometry.get(i);

                    Point2D ptA = buildPoint(pos);

                    // Odd types are straight rows and pass their row index to get a point for that
                    // row. Even types use the lane's fixed anchor, -1.
                    boolean isLineEnd = pos.type % 2 == 1;
                    Point2D ptB = positionOnTrack(type, isLineEnd ? i : -1);
                    Point2D ptC = positionOnTrack(nextIdx, isLineEnd ? i : -1);

                    double disA_B = ptA.distanceTo(ptB);
                    double disA_C = ptA.distanceTo(ptC);
                    if (disA_B < minDis) {
                        laneIdx = type;
                        minDis = disA_B;
                    } else if (disA_C < minDis) {
                        laneIdx = nextIdx;
                        minDis = disA_C;
                    }
                }
            }
        } else {
            // With two types the checks assume arg1 is the smaller one. HashSet iterates these
            // small Integer keys in ascending order, so {3, 4} gives arg1 3 and arg2 4.
            // Consecutive types pick the higher one, {0, 3} wraps around to 0, and any other pair
            // gives -1.
            if (types.size() == 2) {
                Integer[] typeArray = types.toArray(new Integer[0]);
                int arg1 = typeArray[0];
                int arg2 = typeArray[1];
                if ((arg2 == 4) && (arg1 == 3)) {
                    laneIdx = 3;
                } else if ((arg2 == 5) && (arg1 == 3)) {
                    laneIdx = 0;
                } else if ((arg1 + 1) == arg2) {
                    laneIdx = arg2;
                } else if ((arg1 == 0) && (arg2 == 3)) {
                    laneIdx = arg1;
                } else {
                    laneIdx = -1;
                }
            } else {
                // Three or more distinct types give -1, so the reassignment pass is skipped and
                // each row keeps its starting counter.
                laneIdx = -1;
            }
        }

        //分配点属于哪一道
        if (laneIdx >= 0) {
            for (int i = 0; i < geometry.size(); i++) {
                TrackSegmentState pos = geometry.get(i);
                Counter laneRank_ = laneCounters.get(i);
                boolean flag = pos.type % 2 == 1;

                int alterLaneIdx;
                if (!flag && pos.type <= 3) {
                    Point2D circleCenter = positionOnTrack(laneIdx, -1);

                    Point2D ptA = buildPoint(pos);

                    double angleVal = computeAngle(ptA, circleCenter, laneIdx);

                    // On bends lanes 0 and 1, and 2 and 3, are each other's neighbours.
                    if (laneIdx == 0 || laneIdx == 2) {
                        alterLaneIdx = laneIdx + 1;
                    } else {
                        alterLaneIdx = laneIdx - 1;
                    }

                    Point2D arcAnchor = positionOnTrack(alterLaneIdx, -1);

                    double straightDis = ptA.distanceTo(circleCenter);
                    double bendDis = ptA.distanceTo(arcAnchor);

                    // beyond 170 degrees, or far from this anchor and near the neighbouring one: neighbouring lane
                    if (!(angleVal > 2.9670597283903604 || (straightDis > 70 && bendDis < 70)))
                        alterLaneIdx = laneIdx;
                } else if (flag && pos.type <= 3) {
                    // On straights the neighbouring lanes pair as 1 with 2 and 3 with 0, unlike
                    // the 0-with-1, 2-with-3 pairing on bends. Adding 4 makes 0 - 1 wrap to 3
                    // instead of -1.
                    if (laneIdx == 1 || laneIdx == 3) {
                        alterLaneIdx = (laneIdx + 1) % 4;
                    } else {
                        alterLaneIdx = (laneIdx - 1 + 4) % 4;
                    }

                    if ((pos.type == laneIdx) || (pos.type == alterLaneIdx)) {

                        double straightFlag;

                        // The offset is measured from laneIdx's side. It is used as is when the
                        // row lies on laneIdx's segment, and mirrored as trackRadius - offset
                        // otherwise.
                        if (pos.type == laneIdx) {
                            straightFlag = pos.offset;
                        } else {
                            straightFlag = trackRadius - pos.offset;
                        }

                        // With trackRadius 100 and straightFlag 80, bendFlag is 20, so the row
                        // moves to the neighbouring lane. At straightFlag 60 it stays on laneIdx.
                        double bendFlag = trackRadius - straightFlag;

                        if (!(straightFlag > 70 && bendFlag < 70))
                            alterLaneIdx = laneIdx;
                    } else {
                        alterLaneIdx = laneIdx;
                    }
                } else {
                    // Rows of type 4 and 5 also get laneIdx here, but the label loop below never
                    // reads their counters.
                    alterLaneIdx = laneIdx;
                }

                laneRank_.value = alterLaneIdx;
            }
        }

        for (int i = 0; i < geometry.size(); i++) {
            TrackSegmentState pos = geometry.get(i);
            Counter laneRank_ = laneCounters.get(i);
            if (pos.type == 4) {
                // For type 4, offset is trackRadius minus a reduced distance that went past
                // trackRadius, so it is negative. It is negated here to show a positive length:
                // reduced 102 with trackRadius 100 gives offset -2, shown as 2.
                double dist = -pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            } else if (pos.type == 5) {
                double dist = pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 A分界线往终点方向"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            }
            boolean isStr = pos.type % 2 == 1;
            Point2D assignedGoal = positionOnTrack(laneRank_.value, isStr ? i : -1);
            Point2D pos_pt = buildPoint(pos);
            double directDistance = pos_pt.distanceTo(assignedGoal);

            // 65 is 'A', so lane 0 shows as A and lane 3 as D.
            String laneNum = "" + (char) (laneRank_.value + 65);
            String laneLab = isStr
                    ? androidx.activity.e_2.j(laneNum, "分界线往<font color=\"#E633E6\">直道</font>")
                    : androidx.activity.e_2.j(laneNum, "基准点往<font color=\"#2196F3\">弯道</font>");

            String label = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"),
                    i + 1, laneLab, directDistance);

            // 补上弦长展示 (below 30 degrees)
            if (!isStr && i > 0 && computeAngle(pos_pt, assignedGoal, laneRank_.value) < 0.5235987755982988) {
                double arcChord = pos_pt.distanceTo(positionOnTrack(laneRank_.value, i));
                label = androidx.activity.e_2.n(label)
                        .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), arcChord))
                        .toString();
            }
            group.addChild(label);
        }
    }

    /**
     * Same lane rules and labels as assignLanesAndDescribe, with all positions taken from
     * trackGeometry, which must be non-null.
     */
    public final void assignLanesAndDescribeWithCalc(ArrayList<TrackSegmentState> geometry,
                                                     TreeNode group) {
        if (geometry == null || geometry.isEmpty()) return;
        int laneIdx;
        ArrayList<Counter2> laneCounters = new ArrayList<>();
        for (int possibleLaneIdx = 0; possibleLaneIdx < geometry.size(); possibleLaneIdx++) {
            TrackSegmentState endpoint = geometry.get(possibleLaneIdx);
            if (endpoint.type == 4) {
                Counter2 atomic = new Counter2();
                atomic.value = 3;
                laneCounters.add(atomic);
                continue;
            } else if (endpoint.type == 5) {
                Counter2 atomic = new Counter2();
                atomic.value = 0;
                laneCounters.add(atomic);
                continue;
            }
            Counter2 atomic = new Counter2();
            atomic.value = trackGeometry.laneOf(endpoint);
            laneCounters.add(atomic);
        }

        HashSet<Integer> types = new HashSet<>();
        for (int i = 0; i < geometry.size(); i++) {
            types.add(geometry.get(i).type);
        }
        if (types.size() == 1) {
            Integer[] typeArray = types.toArray(new Integer[0]);
            int type = typeArray[0];
            if (type == 4) {
                laneIdx = 3;
            } else if (type == 5) {
                laneIdx = 0;
            } else {
                int nextIdx = (type + 1) % 4;
                double minDis = bestCost;
                laneIdx = type;
                for (int i = 0; i < geometry.size(); i++) {
                    TrackSegmentState pos = geometry.get(i);

                    Point2D ptA = (Point2D) trackGeometry.getSegmentInfo(pos).point;

                    boolean isLineEnd = pos.type % 2 == 1;
                    Point2D ptB = trackGeometry.laneEnd(type, isLineEnd ? i : -1);
                    Point2D ptC = trackGeometry.laneEnd(nextIdx, isLineEnd ? i : -1);

                    double disA_B = ptA.distanceTo(ptB);
                    double disA_C = ptA.distanceTo(ptC);
                    if (disA_B < minDis) {
                        laneIdx = type;
                        minDis = disA_B;
                    } else if (disA_C < minDis) {
                        laneIdx = nextIdx;
                        minDis = disA_C;
                    }
                }
            }
        } else {
            // Same pairing rule as assignLanesAndDescribe. arg1 is the smaller type because
            // HashSet yields these small Integers in ascending order.
            if (types.size() == 2) {
                Integer[] typeArray = types.toArray(new Integer[0]);
                int arg1 = typeArray[0];
                int arg2 = typeArray[1];
                if ((arg2 == 4) && (arg1 == 3)) {
                    laneIdx = 3;
                } else if ((arg2 == 5) && (arg1 == 3)) {
                    laneIdx = 0;
                } else if ((arg1 + 1) == arg2) {
                    laneIdx = arg2;
                } else if ((arg1 == 0) && (arg2 == 3)) {
                    laneIdx = arg1;
                } else {
                    laneIdx = -1;
                }
            } else {
                laneIdx = -1;
            }
        }

        //分配点属于哪一道
        if (laneIdx >= 0) {
            for (int i = 0; i < geometry.size(); i++) {
                TrackSegmentState pos = geometry.get(i);
                Counter2 laneRank_ = laneCounters.get(i);
                boolean flag = pos.type % 2 == 1;

                int alterLaneIdx;
                if (!flag && pos.type <= 3) {
                    Point2D circleCenter = trackGeometry.laneEnd(laneIdx, -1);

                    Point2D ptA = (Point2D) trackGeometry.getSegmentInfo(pos).point;

                    double angleVal = TrackGeometry.angleBetween(ptA, circleCenter, laneIdx);

                    if (laneIdx == 0 || laneIdx == 2) {
                        alterLaneIdx = laneIdx + 1;
                    } else {
                        alterLaneIdx = laneIdx - 1;
                    }

                    Point2D arcAnchor = trackGeometry.laneEnd(alterLaneIdx, -1);

                    double straightDis = ptA.distanceTo(circleCenter);
                    double bendDis = ptA.distanceTo(arcAnchor);

                    // beyond 170 degrees, or far from this anchor and near the neighbouring one: neighbouring lane
                    if (!(angleVal > 2.9670597283903604 || (straightDis > 70 && bendDis < 70)))
                        alterLaneIdx = laneIdx;
                } else if (flag && pos.type <= 3) {
                    if (laneIdx == 1 || laneIdx == 3) {
                        alterLaneIdx = (laneIdx + 1) % 4;
                    } else {
                        alterLaneIdx = (laneIdx - 1 + 4) % 4;
                    }

                    if ((pos.type == laneIdx) || (pos.type == alterLaneIdx)) {

                        double straightFlag;

                        if (pos.type == laneIdx) {
                            straightFlag = pos.offset;
                        } else {
                            straightFlag = trackRadius - pos.offset;
                        }

                        double bendFlag = trackRadius - straightFlag;

                        if (!(straightFlag > 70 && bendFlag < 70))
                            alterLaneIdx = laneIdx;
                    } else {
                        alterLaneIdx = laneIdx;
                    }
                } else {
                    alterLaneIdx = laneIdx;
                }

                laneRank_.value = alterLaneIdx;
            }
        }

        for (int i = 0; i < geometry.size(); i++) {
            TrackSegmentState pos = geometry.get(i);
            Counter2 laneRank_ = laneCounters.get(i);
            if (pos.type == 4) {
                double dist = -pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            } else if (pos.type == 5) {
                double dist = pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 A分界线往终点方向"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            }
            boolean isStr = pos.type % 2 == 1;
            Point2D assignedGoal = trackGeometry.laneEnd(laneRank_.value, isStr ? i : -1);
            Point2D pt = (Point2D) trackGeometry.getSegmentInfo(pos).point;
            double directDistance = pt.distanceTo(assignedGoal);

            String laneNum = "" + (char) (laneRank_.value + 65);
            String laneLab = isStr
                    ? androidx.activity.e_2.j(laneNum, "分界线往<font color=\"#E633E6\">直道</font>")
                    : androidx.activity.e_2.j(laneNum, "基准点往<font color=\"#2196F3\">弯道</font>");

            String label = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"),
                    i + 1, laneLab, directDistance);

            // 补上弦长展示 (below 30 degrees)
            if (!isStr && i > 0) {
                if (TrackGeometry.angleBetween(pt, assignedGoal, laneRank_.value) < 0.5235987755982988) {
                    double arcChord = pt.distanceTo(trackGeometry.laneEnd(laneRank_.value, i));
                    label = androidx.activity.e_2.n(label)
                            .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), arcChord))
                            .toString();
                }
            }
            group.addChild(label);
        }
    }

    /**
     * Uses every configured lane.
     */
    public final CourseLayout calcCourseDefault(double course, String node, String letter, boolean flag, int index, TreeNode g) {
        return calcCourse(course, node, letter, flag, index, g, laneCount);
    }

    /**
     * Builds one position per lane for a course length and adds its labels under a node named
     * node. Only the first laneOverride lanes are laid out.
     */
    public final CourseLayout calcCourse(double course, String node, String letter, boolean flag, int index, TreeNode g, int laneOverride) {
        ArrayList<TrackSegmentState> distances;
        TreeNode root;
        // Under a parent group the course becomes a child node. Without one it becomes a new
        // top-level entry in resultItems.
        if (g != null) {
            root = g.addChild(node);
        } else {
            root = new TreeNode(node, null);
            resultItems.add(root);
        }

        //计算各道次坐标
        double diff = course - firstStraight;
        double fromStart = -diff;

        CourseLayout event = new CourseLayout(node, letter, course, RaceType.TRACK_RACE);
        // Every branch adds exactly one entry per lane, so index i of event.distances is lane i.
        // The describe step numbers its rows i + 1 on that basis.
        for (int i = 0; i < laneOverride; i++) {
            distances = event.distances;
            // A course shorter than firstStraight puts every lane on this branch, offset by the
            // gap: firstStraight 84 and course 60 give 24. A negative course skips this branch.
            if (course < firstStraight && course >= 0) {
                TrackSegmentState info = new TrackSegmentState();
                info.radius = laneSpacing * i + curveParamA;
                info.angle = diff;
                info.type = 5;
                info.offset = firstStraight - course;
                distances.add(info);
                continue;
            }

            final double sceneWidth = getAngleDegrees(i);
            double offective = diff;

            final double multiple = trackPeriod(sceneWidth);

            // reduce to the position within one lap
            while (offective > multiple) {
                offective -= multiple;
            }

            // A row becomes an extension-zone row only while flag is set, its reduced distance has
            // passed trackRadius, and Utils.getTolerance accepts it against trackRadius +
            // bendTolerance.
            if (flag && offective > trackRadius && Utils.getTolerance(offective, trackRadius + bendTolerance)) {
                TrackSegmentState info = new TrackSegmentState();
                info.radius = laneSpacing * i + curveParamA;
                info.angle = diff;
                info.type = 4;
                info.offset = trackRadius - offective;
                distances.add(info);
                continue;
            }

            // Lane 0 either becomes an extension-zone row and continues, or clears flag here.
            // Later lanes can therefore become type 4 only if lane 0 did. flag is a parameter, so
            // the reset lasts for this call only.
            if (i == 0) {
                flag = false;
            }

            final double angleStep = getAngleDegrees(i);
            final double lengthStep = getLength(i);

            distances.add(advancePosition(locateOnTrack(angleStep, fromStart), lengthStep));
        }

        assignLanesAndDescribe(event.distances, root);
        return event;
    }

    /**
     * Variant that locates positions through trackGeometry and places lane radii at curveOffset /
     * 2 plus the lane spacing.
     */
    public final CourseLayout calcCourse_(double course, String node, String letter, boolean flag, int index, TreeNode g) {
        ArrayList<TrackSegmentState> distances;
        TreeNode root;
        if (g != null) {
            root = g.addChild(node);
        } else {
            root = new TreeNode(node, null);
            resultItems.add(root);
        }

        //计算各道次坐标
        double diff = course - firstStraight;
        double fromStart = -diff;

        CourseLayout event = new CourseLayout(node, letter, course, RaceType.TRACK_RACE);
        for (int i = 0; i < laneCount; i++) {
            distances = event.distances;
            if (course < firstStraight && course >= 0) {
                TrackSegmentState info = new TrackSegmentState();
                info.radius = laneSpacing * i + curveOffset / 2.0;
                info.angle = diff;
                info.type = 5;
                info.offset = firstStraight - course;
                distances.add(info);
                continue;
            }

            final double sceneWidth = trackGeometry.stepLength(getAngleDegrees(i));
            double offective = diff;

            // reduce to the position within one lap
            while (offective > sceneWidth) {
                offective -= sceneWidth;
            }

            if (flag && offective > trackRadius && Utils.getTolerance(offective, trackRadius + bendTolerance)) {
                TrackSegmentState info = new TrackSegmentState();
                info.radius = laneSpacing * i + curveOffset / 2.0;
                info.angle = diff;
                info.type = 4;
                info.offset = trackRadius - offective;
                distances.add(info);
                continue;
            }

            // As in calcCourse: once lane 0 gets past the extension-zone check, no later lane can
            // take it.
            flag = i == 0 ? false : flag;

            final double angleStep = getAngleDegrees(i);
            final double lengthStep = getLength(i);

            TrackSegmentState posInfo = trackGeometry.locate(angleStep, fromStart);
            distances.add(trackGeometry.advance(posInfo, lengthStep));
        }

        assignLanesAndDescribeWithCalc(event.distances, root);
        return event;
    }

    /**
     * Example: innerR 36, outerR 46 and trackRadius 80 give π(2116 - 1296) ≈ 2576.1 plus 80 × 10 ×
     * 2 = 1600, about 4176.1.
     */
    public final double computeArea() {
        // Outer area minus inner area, plus the two straight sides
        double innerR = curveParamA - DEFAULT_STEP;
        double outerR = curveParamA + laneCount * laneSpacing;

        double width = outerR - innerR;
        double area = outerR * Math.PI * outerR - Math.PI * innerR * innerR + trackRadius * width * 2.0;

        // Extra straight lengths add a width-wide strip, less segmentArea, and only when positive.
        if (bendTolerance > 0.0) {
            area = width * bendTolerance - segmentArea(innerR, outerR, bendTolerance) + area;
        }

        double straightPart = firstStraight + bufferLength;
        return straightPart > 0.0 ? area + (width * straightPart - segmentArea(innerR, outerR, straightPart)) : area;
    }

    /**
     * Runs the selected calculation mode. A failure is logged, any open dialog is closed, and a
     * failure dialog is shown instead of the exception propagating.
     */
    public final void runCalculation(int count, Set set, String message) {
        // Utils.currentUser must be set: its fields are read on failure and whenever usage is
        // reported.
        UserInfo user = Utils.currentUser;
        boolean success;
        try {
            if (firstRadioButton.isChecked()) {
                calculateByFirstMode(set);
            } else {
                calculateBySecondMode(set);
            }
            if (message != null && !message.isEmpty()) {
                Utils.showMessage(this, message);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            ApiClient.getInstance()
                    .uploadLog(System.currentTimeMillis(), 1, 1,
                            "计算划线数据时发生异常： " + e.getMessage() + "\n" + Utils.stackTraceOf(e),
                            user.id, user.name, user.device, Utils.appVersion(), Utils.channel)
                    .subscribe(new RequestCallback(3), new RequestCallback(4));
            Dialog shown = dialog;
            if (shown != null) {
                // A failing hide is swallowed so the failure dialog still shows. dialog is cleared
                // only if hide succeeds.
                try {
                    shown.hide();
                    dialog = null;
                } catch (Exception ignored) {
                }
            }
            Utils.showDialog(this, "计算失败",
                    "数据计算失败，请联系我们对此问题进行修复。 \n联系人：王经理, \n手机号：13000000000，\n微信号与手机号相同。",
                    null);
            success = false;
        }
        // trackGeometry is cleared after every run, whether it succeeded or failed.
        // assignLanesAndDescribeWithCalc and calcCourse_ dereference it, so it must be assigned
        // again before they run.
        trackGeometry = null;
        // Usage is reported only for a positive count, together with whether the calculation
        // succeeded.
        if (count > 0) {
            ApiClient.getInstance().reportUsage(user.token, count, success)
                    .subscribe(new RequestCallback(5), new RequestCallback(6));
        }
    }
}

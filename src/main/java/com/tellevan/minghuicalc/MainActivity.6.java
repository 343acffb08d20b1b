package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ApiClient;
import common.CommonUtils;
import listener.CalcCallback;
import network.ErrorReporter;

public class MainActivity extends AppCompatActivity implements CalcCallback {
    public double curveParamA;
    public double expectedWidthA;
    public boolean savedBarrierArc;
    public boolean savedSwitchFlag;
    public double savedPenalty;
    public double savedExtra;
    public RadioButton barrierArcRadio;
    public RadioButton poolDirParallelRadio;
    public double baseRatio;
    public EditText poolVertDistanceEdit;
    public EditText poolHorzDistanceEdit;
    public EditText steeplechaseRadiusEdit;
    public View rootView2;
    public EditText steeplechaseCenterOffsetEdit;
    public EditText edtSteeplechaseBigRadius;
    public TreeAdapter treeAdapter;
    public View anchorView;
    public LinearLayout containerLayout;
    public RadioButton calcAccuracy1Radio;
    public RadioButton calcAccuracy2Radio;
    public TextView infoText;
    public TextView infoView;
    public TableRow advancedRowOne;
    public RadioGroup modeGroup;
    public RadioButton altModeRadio;
    public RadioButton checkedRadio;
    public EditText circumferenceInput;
    public EditText auxInput;
    public EditText angleInput;
    public TableRow tableRow;
    public ArrayList trackEntries;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public EditText rectWidthInput;
    public EditText laneWidthEdit;
    public Button confirmButton;
    public EditText laneCountEdit;
    // 1 means the four-value input mode
    public int savedMode;
    public EditText customStartingDisEdit;
    public double expectedSideA;
    public EditText customStartingCurveDisEdit;
    public double expectedSideC;
    public double expectedSideD;
    public RadioButton standardRoadSideRadio;
    public double expectedSideE;
    public RadioButton noBufferRadio;
    public double expectedSideF;
    public RadioButton extraInputRadio;
    public double expectedAngle;
    public EditText customRoadSideEdit;
    public LinearLayout layoutResult;
    public double expectedOffset;
    public LinearLayout layoutDetails;
    public double savedLaneCount;
    public double totalLength;
    public RadioButton radioSignPositive;
    public double expectedSpan;
    public RadioButton radioOption30;
    public double expectedDistance;
    public EditText edtStraightExtentLength;
    public double savedLocationType;
    public EditText edtFinishLineOffsetDis;
    public double expectedWidthB;
    public double bestCost;
    public double expectedBigRadius;
    public RadioButton defaultModeRadio;
    public double expectedWidthOffset;
    public RadioButton radioSignNegative;
    public double trackRadius;
    public double expectedHeightB;
    public AlertDialog loadingDialog = null;
    public final ArrayList laneLengths;
    public final ArrayList angleDegreesList;
    public final ArrayList bendPositions;
    /**
     * Gates refreshResultVisibility. While false, the result and detail layouts stay hidden.
     */
    public boolean resultShown;

    // Shows layoutResult and layoutDetails only when an input differs from the saved parameters.
    public final void refreshResultVisibility() {
        // A parse failure in any field skips the visibility update, reports the error and shows a
        // dialog.
        try {
            boolean changed;
            // With no result shown yet, both layouts stay hidden whatever the inputs are.
            if (resultShown) {
                boolean fourInputMode = savedMode == 1;
                // savedMode must equal 1 when checkedRadio is checked and 0 otherwise.
                boolean mismatch = (checkedRadio.isChecked() ? 1 : 0) != savedMode;
                double radius = -1.0;
                if (!mismatch) {
                    boolean hasRoadSide = standardRoadSideRadio.isChecked() || noBufferRadio.isChecked()
                            || extraInputRadio.isChecked();
                    if (hasRoadSide) {
                        if (standardRoadSideRadio.isChecked()) radius = 0.3;
                        else if (noBufferRadio.isChecked()) radius = 0.2;
                        else {
                            String text = customRoadSideEdit.getText().toString().trim();
                            // A lone "." is skipped because Double.parseDouble(".") throws; blank
                            // or "." counts as no road-side choice, which forces a mismatch.
                            if (!text.isEmpty() && !text.equals(".")) radius = Double.parseDouble(text);
                            else hasRoadSide = false;
                        }
                    }
                    if (!hasRoadSide) mismatch = true;
                }
                if (!mismatch) {
                    String sa = circumferenceInput.getText().toString().trim();
                    String sb = middleRadiusInput.getText().toString().trim();
                    String sc = angleInput.getText().toString().trim();
                    String sd = sideRadiusInput.getText().toString().trim();
                    String se = rectWidthInput.getText().toString().trim();
                    boolean ca = !sa.isEmpty(),
                            cb = !sb.isEmpty(),
                            cc = !sc.isEmpty(),
                            cd = !sd.isEmpty(),
                            ce = !se.isEmpty();
                    double a = 0, b = 0, c = 0, d = 0, e = 0;
                    if (!sa.isEmpty()) a = Double.parseDouble(sa);
                    if (!sb.isEmpty()) b = Double.parseDouble(middleRadiusInput.getText().toString().trim());
                    if (!sc.isEmpty())  c = Double.parseDouble(sc);
                    if (!sd.isEmpty())  d = Double.parseDouble(sd);
                    if (!se.isEmpty())  e = Double.parseDouble(se);

                    int count = ca ? 1 : 0;
                    if (cb) count ++;
                    if (cc) count ++;

                    if (fourInputMode) {
                        if (cd) count ++;
                        // Four-input mode needs at least four of the five geometry fields filled.
                        // The other mode needs at least two of circumference, middle radius and
                        // angle.
                        if ((ce ? count + 1 : count) < 4) mismatch = true;
                    } else if (count < 2) mismatch = true;

                    // With the circumference blank, the saved expectedSideA must equal the
                    // road-side value picked above, within 0.001.
                    if (!mismatch && !ca && !CommonUtils.nearlyEqual(expectedSideA, radius, 0.001)) mismatch = true;

                    int matched;
                    if (!mismatch && ca) {
                        if (!calcAccuracy2Radio.isChecked()) {
                            // Rounds to the chosen accuracy before comparing: no rounding when
                            // calcAccuracy2Radio is checked, 3 decimals for calcAccuracy1Radio,
                            // otherwise 2. Example: 400.1234 at two decimals gives
                            // Math.round(40012.34) = 40012, then 400.12.
                            double m = (int) Math.pow(10.0, calcAccuracy1Radio.isChecked() ? 3 : 2);
                            a = (int) Math.round(a * m) / m;
                        }
                        if (!CommonUtils.nearlyEqual(expectedSideC, a, 0.001)) mismatch = true;
                        matched = 1;
                    } else {
                        matched = 0;
                    }
                    if (!mismatch && cc) {
                        if (!CommonUtils.nearlyEqual(expectedSideD, c, 0.001)) mismatch = true;
                        matched ++;
                    }
                    if (!mismatch && cb) {
                        if (!CommonUtils.nearlyEqual(expectedSideE, b, 0.001)) mismatch = true;
                        matched ++;
                    }
                    if (fourInputMode) {
                        if (!mismatch && cd) {
                            if (!CommonUtils.nearlyEqual(expectedSideF, d, 0.001)) mismatch = true;
                            matched ++;
                        }
                        if (!mismatch && ce) {
                            if (!CommonUtils.nearlyEqual(expectedAngle, e, 0.001)) mismatch = true;
                            matched ++;
                        }
                        // Every filled field must match its saved value, and the matched count
                        // must reach the same threshold as the filled count.
                        if (!mismatch && matched < 4) mismatch = true;
                    } else if (!mismatch && matched < 2) mismatch = true;
                }
                if (!mismatch) {
                    // A blank field compares as 0 against its saved value. The same holds for the
                    // checks below.
                    if (!CommonUtils.nearlyEqual(expectedOffset, (laneWidthEdit.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(laneWidthEdit.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    // Lane count is parsed as an integer, so a decimal entry throws and ends in
                    // the catch block below.
                    if (!CommonUtils.nearlyEqual(savedLaneCount, (laneCountEdit.getText().toString().isEmpty() ? 0 : Integer.parseInt(laneCountEdit.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    if (!CommonUtils.nearlyEqual(totalLength, (edtStraightExtentLength.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(edtStraightExtentLength.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    double d = edtFinishLineOffsetDis.getText().toString().isEmpty()
                            ? 0.0 : Double.parseDouble(edtFinishLineOffsetDis.getText().toString());
                    // The negative sign option flips the finish-line offset before it is compared
                    // with expectedSpan.
                    if (radioSignNegative.isChecked()) d = -d;
                    if (!CommonUtils.nearlyEqual(expectedSpan, d, 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    // Maps the option radios to 20, 30 or the default 10.
                    double d = radioSignPositive.isChecked() ? 20.0 : radioOption30.isChecked() ? 30 : 10;
                    if (!CommonUtils.nearlyEqual(expectedDistance, d, 0.001)) mismatch = true;
                }
                // Pool location checks apply only outside four-input mode. Type 2 branches on the
                // barrier arc choice, and type 3 skips the radius fields.
                if (!mismatch && !fourInputMode) {
                    double type = trackPoolLocationType();
                    if (!CommonUtils.nearlyEqual(savedLocationType, type, 0.001)) mismatch = true;
                    if (type == 2.0) {
                        if (!mismatch) {
                            if (savedBarrierArc != barrierArcRadio.isChecked()) mismatch = true;
                        }
                        if (barrierArcRadio.isChecked()) {
                            if (!mismatch) {
                                if (savedSwitchFlag != poolDirParallelRadio.isChecked()) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!CommonUtils.nearlyEqual(expectedBigRadius, (edtSteeplechaseBigRadius.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(edtSteeplechaseBigRadius.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!CommonUtils.nearlyEqual(expectedHeightB, (steeplechaseCenterOffsetEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(steeplechaseCenterOffsetEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!CommonUtils.nearlyEqual(expectedWidthA, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                        }
                        else {
                            if (!mismatch) {
                                if (!CommonUtils.nearlyEqual(expectedWidthB, (steeplechaseRadiusEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(steeplechaseRadiusEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                // The vertical distance field is compared with the saved offset
                                // plus the saved radius. Example: expectedWidthB 3.0 and
                                // expectedWidthOffset 1.5 require the field to read 4.5.
                                if (!CommonUtils.nearlyEqual(expectedWidthOffset + expectedWidthB, (poolVertDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolVertDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!CommonUtils.nearlyEqual(expectedWidthA, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                        }
                    }
                    else if (type == 3.0) {
                        if (!mismatch) {
                            if (savedSwitchFlag != poolDirParallelRadio.isChecked()) mismatch = true;
                        }
                        if (!mismatch) {
                            if (!CommonUtils.nearlyEqual(expectedHeightB, (steeplechaseCenterOffsetEdit.getText().toString().isEmpty()) ? 0.0
                                    : Double.parseDouble(steeplechaseCenterOffsetEdit.getText().toString()), 0.001)) mismatch = true;
                        }
                        if (!mismatch) {
                            if (!CommonUtils.nearlyEqual(expectedWidthA, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                    : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                        }
                    }
                }
                if (!mismatch) {
                    if (!CommonUtils.nearlyEqual(savedPenalty, (customStartingDisEdit.getText().toString().isEmpty()) ? 0.0
                            : Double.parseDouble(customStartingDisEdit.getText().toString()), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    if (!CommonUtils.nearlyEqual(savedExtra, (customStartingCurveDisEdit.getText().toString().isEmpty()) ? 0.0
                            : Double.parseDouble(customStartingCurveDisEdit.getText().toString()), 0.001)) mismatch = true;
                }
                changed = mismatch;
            } else changed = false;
            layoutResult.setVisibility(changed ? View.VISIBLE : View.GONE);
            layoutDetails.setVisibility(changed ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            // The report is fire-and-forget. Both callbacks ignore their outcome so the dialog is
            // shown either way.
            ErrorReporter api = ApiClient.getClient();
            api.report(System.currentTimeMillis(), 1,
                    1, "参数对比时程序发生异常： " + e.getMessage() + "\n" + CommonUtils.stackTrace(e), CommonUtils.userInfo.index,
                    CommonUtils.userInfo.title, CommonUtils.userInfo.name, CommonUtils.getTokenValue(), CommonUtils.appId)
                    .subscribe(result -> {
                    }, error -> {
                    });
            CommonUtils.showDialog(this, "运行错误", "参数对比时程序发生异常，请联系我们对此问题进行修复。 " +
                    "\n联系人：李明, \n手机号：13800000000，\n微信号与手机号相同。",null);
        }
    }

    @Override
    public final void onValueChanged(int id, float value) {

    }

    public final double getArcLength(int i) {
        return getAngleDegrees(i) * Math.PI;
    }
    public final double getSpan(int i) {
        // Example: angle 10 and trackRadius 80 give (31.416 + 80) * 2 = 222.83.
        return (getArcLength(i) + trackRadius) * 2;
    }
    public final double getRatio(int i) {
        // Only index 0 uses baseRatio. Every other index gets 0.2.
        return i == 0 ? baseRatio : 0.2;
    }
    public final double getAngleDegrees(int i) {
        // The list is raw, so a non-Double element throws ClassCastException here, and an index
        // out of range throws as well.
        return (Double) angleDegreesList.get(i);
    }
    public final double getLength(int i) {
        return (Double) laneLengths.get(i);
    }
    public final int findNearestIndex(TrackSegmentState so) {
        // Only the segment's own type and the next one, with 3 wrapping to 0, are candidates. Ties
        // keep the lower index. The result is -1 only when neither distance is below
        // Double.MAX_VALUE, for example when both are NaN.
        int i = (so.type + 1) % 4;
        Point2D p = buildPoint(so);
        double v = Double.MAX_VALUE;
        int nearestIdx = -1;
        for (int j = 0; j < 4; j++) {
            if ((j != so.type && j != i)) continue;
            double v2 = p.distanceTo(positionAtOffset(j, curveParamA));
            if (v2 < v) {
                v = v2;
                nearestIdx = j;
            }
        }
        return nearestIdx;
    }
    // Wraps the position into one lap and returns the index of the segment it falls in.
    public final int findSegmentIndex(double position, double len) {
        // Expects a finite position and a positive period. Otherwise the wrapping loops never end.
        // A position exactly equal to the period is left as is.
        double total = trackPeriod(len);
        while (position < 0) position += total;
        while (position > total) position -= total;
        // Boundaries are cumulative segment ends. Any position at or past bestCost falls through
        // to segment 3.
        for (int i = 0; i < 4; i++) {
            double b;
            switch (i % 4) {
                case 0: b = multiplyByPi(len); break;
                case 1: b = multiplyByPi(len) + trackRadius; break;
                case 2: b = 2 * multiplyByPi(len) + trackRadius; break;
                case 3: b = bestCost; break;
                default: b = 0; break;
            }
            if (position < b) return i;
        }
        return 3;
    }

    public final String getTextOrHint(final EditText edit) {
        String text = androidx.activity.e_2.e(edit);
        if (text.isEmpty()) {
            // Only the five geometry fields fall back to their hint, bracketed, or "[]" with no
            // hint. Other fields return empty text unchanged.
            if (edit == circumferenceInput
                    || edit == angleInput
                    || edit == middleRadiusInput || edit == sideRadiusInput || edit == rectWidthInput)
                text = edit.getHint() == null ? "[]" : "[" + edit.getHint().toString().trim() + "]";
        }
        return text;
    }

    public final Point2D buildPoint(TrackSegmentState so) {
        Point2D point = positionAtOffset(so.type, so.radius);
        switch (so.type) {
            case 0: case 2: {
                double arc = multiplyByPi(so.radius);
                // Types 0 and 2 are arcs. The point turns about a center shifted by +radius (type
                // 0) or -radius (type 2) on y. An offset equal to the arc length turns it by PI.
                return point.rotatedCopy(so.offset / arc * Math.PI
                        , point.offset(0, so.type == 2 ? -so.radius : so.radius));
            }
            // Type 1 moves toward negative x and type 3 toward positive x. Any other type yields
            // null.
            case 1: return point.offset(-so.offset, 0);
            case 3: return point.offset(so.offset, 0);
        }
        return null;
    }

    public void btnAllCollapseClick(View v) {
        // Resets the visible list to the top-level items, then marks every node and descendant
        // collapsed.
        treeAdapter.visibleItems.clear();
        treeAdapter.visibleItems.addAll(treeAdapter.items);
        for (TreeNode n : (ArrayList<TreeNode>) treeAdapter.visibleItems) {
            n.expanded = false;
            Iterator iterator = n.getAllDescendants().iterator();
            while (iterator.hasNext()) ((TreeNode) iterator.next()).expanded = false;
        }
        treeAdapter.notifyDataSetChanged();
    }

    public void btnAllExpandClick(View v) {
        treeAdapter.visibleItems.clear();
        // Each top-level node is followed by its descendants in getAllDescendants order.
        for (TreeNode n : (List<TreeNode>) treeAdapter.items) {
            treeAdapter.visibleItems.add(n);
            treeAdapter.visibleItems.addAll(n.getAllDescendants());
        }
        for (TreeNode n : (ArrayList<TreeNode>) treeAdapter.visibleItems)
            n.expanded = n.hasChildren();
        treeAdapter.notifyDataSetChanged();
    }

    public void btnCalculateClick(View view) {
        try {
            btnCalculateClick2(view);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter api = ApiClient.getClient();
            api.report(System.currentTimeMillis(), 1,
                    1, "解析划线参数时发生异常： " + e.getMessage() + "\n" + CommonUtils.stackTrace(e), CommonUtils.userInfo.index,
                    CommonUtils.userInfo.title, CommonUtils.userInfo.name, CommonUtils.getTokenValue(), CommonUtils.appId)
                    .subscribe(result -> {
                    }, error -> {
                    });
            // The loading dialog is hidden and cleared so a later run starts without it. Failures
            // while hiding are ignored.
            if (loadingDialog != null) {
                try {
                    loadingDialog.hide();
                    loadingDialog = null;
                } catch (Exception ignored) {
                }
            }
            CommonUtils.showDialog(this, "计算失败", "数据计算失败，请联系我们对此问题进行修复。 " +
                    "\n联系人：李明, " +
                    "\n手机号：13800000000，" +
                    "\n微信号与手机号相同",null);
        }
    }

}

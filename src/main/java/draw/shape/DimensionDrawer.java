/*
 * Draws a dimension annotation for an AnnotatedLine on an Android canvas, with the branch picked
 * by the kind given at construction. Kind 0 draws a linear dimension: extension lines from both
 * measured points, a dimension line offset by the line's bulge, ended by arrows or slashes, and a
 * label. Any other kind draws a radius leader from start to end, with a single arrow or slash at
 * the end and an "R"-prefixed label. Both branches call super.draw first, then draw the geometry
 * with the inherited helpers, and finally hand a TextLabel to a ShapePainter of kind 5, so the
 * text is painted last. getBounds and getModel both defer to the wrapped line.
 */
package draw.shape;

import android.graphics.Canvas;

import androidx.fragment.app.o0_2;

import app.AppState;

import com.tellevan.minghuicalc.MathUtils;
import com.tellevan.minghuicalc.Vector2;
import com.tellevan.minghuicalc.graphic.model.AbstractLine;
import com.tellevan.minghuicalc.graphic.model.AnnotatedLine;
import com.tellevan.minghuicalc.graphic.model.BoundingBox;
import com.tellevan.minghuicalc.graphic.model.HorizontalAlign;
import com.tellevan.minghuicalc.graphic.model.LineEndStyle;
import com.tellevan.minghuicalc.graphic.model.Point;
import com.tellevan.minghuicalc.graphic.model.Segment;
import com.tellevan.minghuicalc.graphic.model.TextLabel;

import java.util.ArrayList;

public final class DimensionDrawer extends BaseShapePainter {
    /**
     * Kind 0 selects the linear dimension in draw, and every other value selects the radius
     * leader; getBounds and getModel give the same result for any value.
     */
    public final int kind;
    /**
     * Stored as AbstractLine but cast back to AnnotatedLine in every method, which holds because
     * the constructor accepts only an AnnotatedLine.
     */
    public final AbstractLine shape;

    public DimensionDrawer(AnnotatedLine shape, int kind) {
        this.kind = kind;
        this.shape = shape;
    }

    /**
     * All sizes come from line.size in model units; mmPerPixel is only passed on to super.draw and
     * to the label painter.
     */
    @Override
    public final void draw(Canvas canvas, double mmPerPixel) {
        switch (kind) {
            case 0: {
                super.draw(canvas, mmPerPixel);
                AnnotatedLine line = (AnnotatedLine) shape;
                // Every size scales with the text size: with textSize 5, the tick is 0.5, the
                // arrow is 2 long and about 0.667 high, and the slash is 1.
                double textSize = line.size;
                double tickSize = textSize / 10.0;
                double arrowLength = textSize / 2.5;
                double arrowHeight = arrowLength / 3.0;
                double slashLength = textSize / 5.0;
                double mag = line.getBulge();
                // markOffset is how far the extension lines overshoot the dimension line, 20% of
                // the bulge size; side is the bulge's sign, -1, 0 or 1.
                double markOffset = Math.abs(mag) * 0.2;
                int side = mag < 0.0 ? -1 : mag == 0.0 ? 0 : 1;
                double cp2tp2;
                // Gives the tick size the bulge's sign so the gap opens toward the dimension line;
                // a zero bulge takes the positive value.
                if (side < 0) {
                    cp2tp2 = -1.0 * tickSize;
                } else {
                    cp2tp2 = tickSize;
                }
                Point fsStart = line.start;
                Point fsEnd = line.end;
                Point m = new Point((fsEnd.getX() + fsStart.getX()) / 2.0,
                        (fsEnd.getY() + fsStart.getY()) / 2.0);
                // fsCtrl lies |mag| from the midpoint along the line's normal, on the side given
                // by the bulge's sign.
                Point fsCtrl = m.plus(mag, 0.0).rotated(line.getAngle() + Math.PI / 2, m);

                Point tp1 = fsStart.clone();
                // Normalising and then scaling gives 1000-long normals, so l1 and l2 are far
                // points on the extension lines through start and end.
                Vector2 n = new Vector2(line.getAngle() + Math.PI / 2);
                n.normalize();
                n.scale(1000.0);
                Point l1 = fsStart.plusVector(n);
                double t = line.getAngle();
                Point tp2 = fsEnd.clone();
                Vector2 n2 = new Vector2(t + Math.PI / 2);
                n2.normalize();
                n2.scale(1000.0);
                Point l2 = fsEnd.plusVector(n2);

                // Project the control point onto both extension lines
                double dx1 = fsCtrl.getX() - tp1.getX();
                // Dotting ctrl minus start with the unit normal gives the signed offset, so tps is
                // the foot of fsCtrl on the first extension line. For start (0,0), end (100,0) and
                // bulge 10, tps and tpe sit 10 along the normal from start and end.
                double dy1 = fsCtrl.getY() - tp1.getY();
                Vector2 ctgl1 = new Vector2(tp1, l1);
                double proj1 = (dy1 * ctgl1.y + dx1 * ctgl1.x) / ctgl1.getLength();
                ctgl1.normalize();
                ctgl1.scale(proj1);
                Point tps = tp1.plus(ctgl1.getX(), ctgl1.getY());

                double dx2 = fsCtrl.getX() - tp2.getX();
                double dy2 = fsCtrl.getY() - tp2.getY();
                Vector2 ctgl2 = new Vector2(tp2, l2);
                double proj2 = (dy2 * ctgl2.y + dx2 * ctgl2.x) / ctgl2.getLength();
                ctgl2.normalize();
                ctgl2.scale(proj2);
                Point tpe = tp2.plus(ctgl2.getX(), ctgl2.getY());

                // Leave a gap between the measured points and the extension lines
                if (Math.abs(mag) > Math.abs(cp2tp2)) {
                    fsStart = fsStart.plus(cp2tp2, 0.0).rotated(line.getAngle() + Math.PI / 2, fsStart);
                    fsEnd = fsEnd.plus(cp2tp2, 0.0).rotated(line.getAngle() + Math.PI / 2, fsEnd);
                }
                Segment ctl1 = new Segment(fsStart, tps, 0);
                Segment ctl2 = new Segment(fsEnd, tpe, 0);
                // Each extension line runs past the dimension line by markOffset: for bulge 10 it
                // runs from 0.5 to 12 along the normal.
                ctl1.setEndAt(ctl1.getLength() + markOffset);
                ctl2.setEndAt(ctl2.getLength() + markOffset);
                drawLine(ctl1.start, ctl1.end);
                drawLine(ctl2.start, ctl2.end);

                // Length of the outer arrow tail, 15 for textSize 5.
                double outerLength = textSize * 3.0;
                int cp;
                if (line.endStyle == LineEndStyle.Arrow) {
                    double tickLength = tps.distanceTo(tpe);
                    double minLength = arrowLength * 3.0;
                    // Arrows go outside when the dimension line is shorter than three arrow
                    // lengths (6 for textSize 5), or when the line is selected; a NaN length also
                    // fails the >= test and lands here.
                    if (!(tickLength >= minLength) || line.selected) {
                        // Arrows sit outside the extension lines
                        boolean visible = line.visible;
                        // visible decides which end gets the long tail: when it is set, the start
                        // is pushed back by outerLength and the end extended by minLength, and the
                        // other way round when it is not.
                        double dl2 = visible ? outerLength : minLength;
                        double dl1 = !visible ? outerLength : minLength;
                        Segment seg = new Segment(tps, tpe, 0);
                        seg.setEndAt(seg.getLength() + dl1);
                        seg.start = seg.pointAt(-dl2).clone();

                        ArrayList<Point> list1 = new ArrayList<>();
                        // Triangle template with a base of arrowHeight at x 0 and its tip at
                        // arrowLength. Shifting by -arrowLength puts the tip on tps, and rotating
                        // by the segment angle leaves the body outside tps, pointing inward.
                        list1.add(new Point(0.0, arrowHeight / 2.0));
                        list1.add(new Point(0.0, -arrowHeight / 2.0));
                        list1.add(new Point(arrowLength, 0.0));
                        for (Point point : list1) {
                            point.translate(-arrowLength, 0.0);
                            point.translate(tps.getX(), tps.getY());
                            point.rotateAround(seg.getAngle(), tps);
                        }
                        fillPolygon(list1);

                        ArrayList<Point> list2 = new ArrayList<>();
                        list2.add(new Point(0.0, arrowHeight / 2.0));
                        list2.add(new Point(0.0, -arrowHeight / 2.0));
                        list2.add(new Point(arrowLength, 0.0));
                        for (Point point : list2) {
                            point.translate(-arrowLength, 0.0);
                            point.translate(tpe.getX(), tpe.getY());
                            // Adding PI puts this arrow beyond tpe, pointing back at it.
                            point.rotateAround(seg.getAngle() + Math.PI, tpe);
                        }
                        fillPolygon(list2);

                        drawLine(seg.start, seg.end);
                        // Marks the outside layout so the label is moved onto a tail below.
                        cp = 1;
                    } else {
                        // Both arrows go inside the dimension line.
                        drawLineWithArrows(tps, tpe, arrowLength, arrowHeight, true, true);
                        cp = 0;
                    }
                } else {
                    if (line.endStyle == LineEndStyle.Slash) {
                        // Slash tick of slashLength centred on tps, turned to 45 degrees from the
                        // line. The copy shifted by tpe minus tps puts the same tick on tpe.
                        Point ls = tps.plus(-slashLength / 2.0, 0.0);
                        Point es = tps.plus(slashLength / 2.0, 0.0);
                        ls = ls.clone();
                        es = es.clone();
                        double lineAngle = line.getAngle() + Math.PI / 4;
                        ls.rotateAround(lineAngle, tps);
                        es.rotateAround(lineAngle, tps);
                        double dx = tpe.getX() - tps.getX();
                        double dy = tpe.getY() - tps.getY();
                        Point ls2, es2;
                        ls2 = ls.clone();
                        es2 = es.clone();
                        ls2.translate(dx, dy);
                        es2.translate(dx, dy);
                        drawLine(tps, tpe);
                        drawLine(ls, es);
                        drawLine(ls2, es2);
                    }
                    cp = 0;
                }

                double normalizedAngle = MathUtils.normalizeAngle(line.getAngle());
                // Labels whose angle falls in (-PI/4, 3PI/4] keep the line angle; the rest are
                // turned by PI so the text does not read upside down.
                boolean mirrored = normalizedAngle > -Math.PI / 4 && normalizedAngle <= 3 * Math.PI / 4;
                // The text offset runs across the dimension line, tickSize long. As for the radius
                // label, the quarter turn is taken from the bulge, so with the flip below the text
                // stands off the line on its upper side.
                Vector2 kv = new Vector2(line.getAngle() + (side < 0 ? -Math.PI / 2 : Math.PI / 2));
                kv.normalize();
                kv.scale(tickSize);
                // When both flips below apply they cancel: for a negative bulge and an unmirrored
                // angle, kv stays at the angle minus PI/2.
                if (!mirrored) {
                    kv.x = -kv.x;
                    kv.y = -kv.y;
                } // Upside down
                if (side < 0) {
                    kv.x = -kv.x;
                    kv.y = -kv.y;
                } // Right upside down
                Point txtPosition = line.controlPoint.plusVector(kv);
                if (cp > 0) {
                    // Move the text beside the outer arrow
                    Vector2 km = new Vector2(tps, tpe);
                    km.normalize();
                    if (line.visible) {
                        km.scale((outerLength - arrowLength) / 2.0 + (tps.distanceTo(tpe) / 2.0 + arrowLength));
                        km.scale(-1.0);
                    } else {
                        km.scale((outerLength - arrowLength) / 2.0 + (tps.distanceTo(tpe) / 2.0 + arrowLength));
                    }
                    txtPosition.addVector(km);
                }

                String text;
                switch (line.kind) {
                    case 0:
                        text = line.text;
                        break;
                    default:
                        text = line.text;
                        break;
                }
                // A null or empty text falls back to the measured length.
                if (text == null || text.isEmpty()) {
                    // Perpendicular distance between the two extension lines
                    double a = line.getAngle() + Math.PI / 2;
                    Point l11 = fsEnd.clone();
                    Vector2 v = new Vector2(a);
                    v.normalize();
                    v.scale(1000.0);
                    Point l22 = fsEnd.plusVector(v);
                    double x0 = fsStart.getX() - l11.getX();
                    double y0 = fsStart.getY() - l11.getY();
                    Vector2 v2 = new Vector2(l11, l22);
                    double ddd = x0 * v2.x;
                    double ll = (y0 * v2.y + ddd) / v2.getLength();
                    v2.normalize();
                    v2.scale(ll);
                    double actualLength = l11.plus(v2.getX(), v2.getY()).distanceTo(fsStart);
                    // The length is divided by 1000 before formatting with line.decimals, so 100
                    // is printed as 0.1.
                    text = String.format(AppState.formatPattern(line.decimals), Double.valueOf(actualLength / 1000.0));
                }
                TextLabel tl = new TextLabel(text, txtPosition, textSize, line.a);
                // Centred text painted after all the lines, so it sits on top of them.
                tl.angle = mirrored ? line.getAngle() : line.getAngle() + Math.PI;
                tl.horizontalAlign = HorizontalAlign.CENTER;
                new ShapePainter(tl, 5).draw(canvas, mmPerPixel);
                return;
            }
            default: {
                super.draw(canvas, mmPerPixel);
                AnnotatedLine line = (AnnotatedLine) shape;
                double textSize = line.size;
                double slashLength = textSize / 5.0;
                double arrowLength = textSize / 2.5;
                double arrowHeight = arrowLength / 3.0;
                double mag = line.getBulge();
                double outerLength = textSize * 3.0;
                Point fsStart = line.start;
                double tickSize = textSize / 10.0;
                Point fsEnd = line.end;
                boolean out;
                if (line.endStyle == LineEndStyle.Arrow) {
                    // Short (below three arrow lengths) or selected leaders draw the radius line
                    // and then a tail of outerLength past the end. In both cases only the flag at
                    // fsEnd is set, so the single arrow is at the end point.
                    if (line.selected || !(fsStart.distanceTo(fsEnd) >= 3.0 * arrowLength)) {
                        Vector2 ext = new Vector2(fsStart, fsEnd);
                        ext.setLength(outerLength);
                        Point tail = fsEnd.plusVector(ext);
                        drawLine(fsStart, fsEnd);
                        drawLineWithArrows(fsEnd, tail, arrowLength, arrowHeight, true, false);
                        out = true;
                    } else {
                        drawLineWithArrows(fsStart, fsEnd, arrowLength, arrowHeight, false, true);
                        out = false;
                    }
                } else if (line.endStyle == LineEndStyle.Slash) {
                    Point tail;
                    // Same test as for arrows, written the other way round: the leader stops at
                    // fsEnd unless it is short or selected, in which case the same outward tail is
                    // drawn.
                    if (!line.selected && !(fsStart.distanceTo(fsEnd) < 3.0 * arrowLength)) {
                        tail = fsEnd;
                        out = false;
                    } else {
                        Vector2 ext = new Vector2(fsStart, fsEnd);
                        ext.setLength(outerLength);
                        tail = fsEnd.plusVector(ext);
                        out = true;
                    }
                    Point ls = fsEnd.plus(-slashLength / 2.0, 0.0);
                    Point es = fsEnd.plus(slashLength / 2.0, 0.0);
                    ls = ls.clone();
                    es = es.clone();
                    double lineAngle = line.getAngle() + Math.PI / 4;
                    // One slash at fsEnd, turned to 45 degrees from the line.
                    ls.rotateAround(lineAngle, fsEnd);
                    es.rotateAround(lineAngle, fsEnd);
                    drawLine(fsStart, tail);
                    drawLine(ls, es);
                } else {
                    // Any other end style draws no geometry, only the label.
                    out = false;
                }

                double normalizedAngle = MathUtils.normalizeAngle(line.getAngle());
                boolean mirrored = normalizedAngle > -Math.PI / 4 && normalizedAngle <= 3 * Math.PI / 4;
                double dx = fsEnd.getX() - fsStart.getX();
                double dy = fsEnd.getY() - fsStart.getY();
                // A bulge of zero or more turns by a quarter turn one way and a negative bulge the
                // other way; a NaN bulge also takes the negative turn.
                double dd = !(mag >= 0.0) ? -Math.PI / 2 : Math.PI / 2;
                // Direction of the radius line rotated by a quarter turn
                Vector2 kv = new Vector2(0.0, 0.0, 1);
                // The x part is the start-to-end vector turned by dd with the usual rotation
                // formula; the result is then scaled to tickSize.
                kv.x = Math.cos(dd) * dx - Math.sin(dd) * dy;
                kv.y = androidx.activity.e_2.a(dd, dy, Math.sin(dd) * dx);
                kv.normalize();
                kv.scale(tickSize);
                if (!mirrored) {
                    kv.x = -kv.x;
                    kv.y = -kv.y;
                } // Upside down
                if (mag < 0.0) {
                    kv.x = -kv.x;
                    kv.y = -kv.y;
                } // Right upside down
                Point txtPosition = line.controlPoint.plusVector(kv);
                boolean ut;
                // Outside layout: the label moves past the end along the tail, 11 from the control
                // point for textSize 5 and radius 5.
                if (out) {
                    Vector2 km = new Vector2(fsStart, fsEnd);
                    km.normalize();
                    km.scale((outerLength - arrowLength) / 2.0 + (fsStart.distanceTo(fsEnd) / 2.0 + arrowLength));
                    txtPosition.addVector(km);
                    ut = false;
                } else if (line.visible) {
                    Vector2 km = new Vector2(fsStart, fsEnd);
                    km.normalize();
                    km.scale((fsStart.distanceTo(fsEnd) / 2.0 - arrowLength) * 0.8);
                    txtPosition.addVector(km);
                    ut = true;
                } else {
                    ut = false;
                }

                String text;
                switch (line.kind) {
                    case 0:
                        text = line.text;
                        break;
                    default:
                        text = line.text;
                        break;
                }
                // The fallback text is "R" plus the start-to-end distance divided by 1000.
                if (text == null || text.isEmpty()) {
                    double length = fsStart.distanceTo(fsEnd);
                    text = "R" + String.format(AppState.formatPattern(line.decimals), Double.valueOf(length / 1000.0));
                }
                TextLabel tl = new TextLabel(text, txtPosition, textSize, line.a);
                tl.angle = mirrored ? line.getAngle() : line.getAngle() + Math.PI;
                // Right alignment is used only in the inside, visible case; every other case is
                // centred.
                if (!ut) {
                    tl.horizontalAlign = HorizontalAlign.CENTER;
                } else {
                    tl.horizontalAlign = HorizontalAlign.RIGHT;
                }
                new ShapePainter(tl, 5).draw(canvas, mmPerPixel);
                return;
            }
        }
    }

    /**
     * Bounds come from the wrapped line for either kind, so the arrow tails and labels drawn
     * outside it are not added.
     */
    @Override
    public final BoundingBox getBounds() {
        switch (kind) {
            case 0:
                return ((AnnotatedLine) shape).getBounds();
            default:
                return ((AnnotatedLine) shape).getBounds();
        }
    }

    /**
     * Returns the wrapped line itself as the model for either kind.
     */
    @Override
    public final o0_2 getModel() {
        switch (kind) {
            case 0:
                return (AnnotatedLine) shape;
            default:
                return (AnnotatedLine) shape;
        }
    }
}

/*
 * Builds a fixed court drawing as a list of painters in the inherited scene. Each constructor sets
 * a white background and calls buildCourt once; buildCourt empties the scene and then adds lines,
 * arcs, circles, labels and dimensions in one fixed sequence. All geometry shares one frame
 * centred on the origin: a 15000 by 28000 rectangle with x across the width and y along the
 * length. Most far-end features come from negating y of near-end points, and left/right pairs come
 * from negating x. addTick is the shared helper that adds a short directed segment from a point,
 * and buildCourt calls it for every small tick mark.
 */
package com.tellevan.minghuicalc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import androidx.activity.e_2;
import androidx.fragment.app.o0_2;
import com.tellevan.minghuicalc.graphic.model.Arc;
import com.tellevan.minghuicalc.graphic.model.AnnotatedLine;
import com.tellevan.minghuicalc.graphic.model.Circle;
import com.tellevan.minghuicalc.graphic.model.HorizontalAlign;
import com.tellevan.minghuicalc.graphic.model.Point;
import com.tellevan.minghuicalc.graphic.model.Segment;
import com.tellevan.minghuicalc.graphic.model.TextLabel;
import com.tellevan.minghuicalc.graphic.model.VerticalAlign;
import drawing.Scene;
import draw.shape.BaseShapePainter;
import draw.shape.DimensionDrawer;
import draw.shape.ShapePainter;

public class BasketballCourtGraphView extends SceneGraphView {
    /**
     * Rebuilds the whole scene from constants. Every coordinate is a fixed number or is derived
     * from the four corner points. Points move in place with translate and setY, so clones are
     * taken wherever an earlier point must keep its value for later steps.
     */
    public final void buildCourt() {
        Scene scene = this.scene;
        // Clearing first makes repeated calls replace the drawing. Without it, each call would add
        // a second copy of every shape on top of the first.
        scene.shapes.clear();
        // nbl is the origin and the court's centre. The corners sit at x = ±7500 and y = ±14000,
        // so br (-7500, -14000) and tr (7500, -14000) lie on the near baseline, and bl and tl lie
        // on the far one at y = 14000.
        Point nbl = new Point(0, 0);
        Point bl = nbl.plus(-7500, 14000);
        Point br = nbl.plus(-7500, -14000);
        Point tl = nbl.plus(7500, 14000);
        Point tr = nbl.plus(7500, -14000);
        // 画球场
        // 底线
        scene.add(new ShapePainter(new Segment(br, tr, 0), 2));
        // 边线
        scene.add(new ShapePainter(new Segment(tr, tl, 0), 2));
        scene.add(new ShapePainter(new Segment(tl, bl, 0), 2));
        scene.add(new ShapePainter(new Segment(bl, br, 0), 2));
        // 界外线
        scene.add(new ShapePainter(new Segment(br.plus(-50, -50), tr.plus(50, -50), 0), 2));
        scene.add(new ShapePainter(new Segment(tr.plus(50, -50), tl.plus(50, 50), 0), 2));
        scene.add(new ShapePainter(new Segment(tl.plus(50, 50), bl.plus(-50, 50), 0), 2));
        scene.add(new ShapePainter(new Segment(bl.plus(-50, 50), br.plus(-50, -50), 0), 2));
        // 画半场
        // 画分割线
        Point bcl = nbl.plus(-7700, 25);
        Point bcr = nbl.plus(-7700, -25);
        Point tcl = nbl.plus(7700, 25);
        Point tcr = nbl.plus(7700, -25);
        scene.add(new ShapePainter(new Segment(bcr, tcr, 0), 2));
        scene.add(new ShapePainter(new Segment(tcr, tcl, 0), 2));
        scene.add(new ShapePainter(new Segment(tcl, bcl, 0), 2));
        scene.add(new ShapePainter(new Segment(bcl, bcr, 0), 2));
        // 分割线两端的短标记
        Point tmp = new Point(tr.getX(), bcr.getY());
        o0_2 mark = new Segment(tmp, tmp.plus(50, 50), 1);
        mark.a = -1;
        this.scene.add(new ShapePainter(mark, 4));
        tmp = new Point(br.getX() - 50, bcr.getY());
        mark = new Segment(tmp, tmp.plus(50, 50), 1);
        mark.a = -1;
        this.scene.add(new ShapePainter(mark, 4));
        // 画中间的圆圈
        scene.add(new ShapePainter(new Circle(1800, nbl), 1));
        scene.add(new ShapePainter(new Circle(1750, nbl), 1));
        // 罚球线半圆弧
        tmp = new Point(nbl.getX(), br.getY() + 5800);
        scene.add(new ShapePainter(new Arc(tmp, 1800, 0, Math.PI), 0));
        scene.add(new ShapePainter(new Arc(tmp, 1750, 0, Math.PI), 0));
        tmp = new Point(nbl.getX(), bl.getY() - 5800);
        scene.add(new ShapePainter(new Arc(tmp, 1800, Math.PI, 0), 0));
        scene.add(new ShapePainter(new Arc(tmp, 1750, Math.PI, 0), 0));
        // 篮筐区域
        double cx = nbl.getX();
        double cy = br.getY() + 5800;
        tmp = new Point(cx - 2450, cy);
        Point tmpl = tmp.plus(0, -5800);
        Point tmptl = tmp.plus(4900, 0);
        Point tmpbl = tmp.plus(4900, -5800);
        // Only three sides are drawn, because the fourth lies on the baseline, which the outer
        // rectangle already drew.
        scene.add(new ShapePainter(new Segment(tmpbl, tmptl, 0), 2));
        scene.add(new ShapePainter(new Segment(tmptl, tmp, 0), 2));
        scene.add(new ShapePainter(new Segment(tmp, tmpl, 0), 2));
        // The first two ticks sit where the radius-1800 arc meets the free-throw line, at x =
        // ±1800. The other two sit where the lane sides meet the baseline. Each left/right pair
        // passes angles 0 and π, so the two ticks of a pair point opposite ways.
        addTick(new Point(cx - 1800, cy), 50, 0);
        addTick(new Point(cx + 1800, cy), 50, Math.PI);
        addTick(tmpl, 50, 0);
        addTick(tmpbl, 50, Math.PI);
        // An inner outline 50 inside the outer one makes every lane side a 50 band. For example,
        // the inner top edge runs along y = -8250 from x = -2400 to 2400.
        scene.add(new ShapePainter(new Segment(tmpbl.plus(-50, 0), tmptl.plus(-50, -50), 0), 2));
        scene.add(new ShapePainter(new Segment(tmptl.plus(-50, -50), tmp.plus(50, -50), 0), 2));
        scene.add(new ShapePainter(new Segment(tmp.plus(50, -50), tmpl.plus(50, 0), 0), 2));
        // 限制区两侧的标线
        Point markPoint = tmpl.clone();
        markPoint.translate(0, 1750);
        // Each mark is a block reaching 100 outward from the lane (negative x on this side) and 50
        // along it. The second block, at -11350, is 400 long, and its tick is 400 to match.
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        markPoint.translate(0, 900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, 400), 1), 4));
        addTick(markPoint, 400, Math.PI / 2);
        markPoint.translate(0, 1250);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        markPoint.translate(0, 900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        // The right side repeats the same four translations from tmpbl. It uses +100 in x so the
        // blocks point away from the lane on that side.
        markPoint = tmpbl.clone();
        markPoint.translate(0, 1750);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        markPoint.translate(0, 900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, 400), 1), 4));
        addTick(markPoint, 400, Math.PI / 2);
        markPoint.translate(0, 1250);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        markPoint.translate(0, 900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, 50), 1), 4));
        addTick(markPoint, 50, Math.PI / 2);
        // 画远端的镜像
        double mirrorY = -cy;
        // Cloning before negating y leaves the near-end point objects unchanged; only the copies
        // move to the far half. For example, tmpl becomes (-2450, 14000) and tmp becomes (-2450,
        // 8200).
        tmpl = tmpl.clone();
        tmp = tmp.clone();
        tmpbl = tmpbl.clone();
        tmptl = tmptl.clone();
        tmpl.setY(-tmpl.getY());
        tmp.setY(-tmp.getY());
        tmpbl.setY(-tmpbl.getY());
        tmptl.setY(-tmptl.getY());
        scene.add(new ShapePainter(new Segment(tmpl, tmp, 0), 2));
        scene.add(new ShapePainter(new Segment(tmp, tmptl, 0), 2));
        scene.add(new ShapePainter(new Segment(tmptl, tmpbl, 0), 2));
        addTick(new Point(cx - 1800, mirrorY), 50, 0);
        addTick(new Point(cx + 1800, mirrorY), 50, Math.PI);
        addTick(tmpl, 50, 0);
        addTick(tmpbl, 50, Math.PI);
        // The inner offsets flip sign in y compared with the near end, because the lane now
        // extends toward smaller y from the far baseline at 14000.
        scene.add(new ShapePainter(new Segment(tmpl.plus(50, 0), tmp.plus(50, 50), 0), 2));
        scene.add(new ShapePainter(new Segment(tmp.plus(50, 50), tmptl.plus(-50, 50), 0), 2));
        scene.add(new ShapePainter(new Segment(tmptl.plus(-50, 50), tmpbl.plus(-50, 0), 0), 2));
        // The far marks walk with negative translations, landing at y = 12250, 11350, 10100 and
        // 9200. Their blocks and ticks point with -50, -400 and -π/2 instead of the near side's
        // positive values.
        markPoint = tmpl.clone();
        markPoint.translate(0, -1750);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        markPoint.translate(0, -900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, -400), 1), 4));
        addTick(markPoint, 400, -Math.PI / 2);
        markPoint.translate(0, -1250);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        markPoint.translate(0, -900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(-100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        markPoint = tmpbl.clone();
        markPoint.translate(0, -1750);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        markPoint.translate(0, -900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, -400), 1), 4));
        addTick(markPoint, 400, -Math.PI / 2);
        markPoint.translate(0, -1250);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        markPoint.translate(0, -900);
        scene.add(new ShapePainter(new Segment(markPoint, markPoint.plus(100, -50), 1), 4));
        addTick(markPoint, 50, -Math.PI / 2);
        // 画三分球
        tmp = new Point(nbl.getX(), br.getY() + 1575);
        // w is the arc's start angle. The arc runs from w to π - w, so it is symmetric about the y
        // axis.
        double w = Math.acos(0.9777777777777777);
        // p1 = (6600, -14000) is on the baseline, 900 in from the right sideline. p2 is the point
        // of the radius-6750 circle at angle w, so the straight corner segment p1–p2 meets the arc
        // exactly at its start. Negating x gives the matching left corner.
        Point p1 = tr.plus(-900, 0);
        Point p2 = tmp.plus(6750, 0).rotated(w, tmp);
        Point p1Mirror = p1.clone();
        Point p2Mirror = p2.clone();
        p1Mirror.setX(-p1Mirror.getX());
        p2Mirror.setX(-p2Mirror.getX());
        scene.add(new ShapePainter(new Segment(p1, p2, 0), 2));
        double wEnd = Math.PI - w;
        scene.add(new ShapePainter(new Arc(tmp, 6750, w, wEnd), 0));
        scene.add(new ShapePainter(new Segment(p2Mirror, p1Mirror, 0), 2));
        // The inner edge of the line is 50 further in: 950 from the sideline, with radius 6700. It
        // reuses angle w, so the inner arc spans the same angles as the outer one.
        Point p3 = tr.plus(-950, 0);
        Point p4 = tmp.plus(6700, 0).rotated(w, tmp);
        Point p3Mirror = p3.clone();
        Point p4Mirror = p4.clone();
        p3Mirror.setX(-p3Mirror.getX());
        p4Mirror.setX(-p4Mirror.getX());
        scene.add(new ShapePainter(new Segment(p3, p4, 0), 2));
        scene.add(new ShapePainter(new Arc(tmp, 6700, w, wEnd), 0));
        scene.add(new ShapePainter(new Segment(p4Mirror, p3Mirror, 0), 2));
        addTick(p1Mirror, 50, 0);
        addTick(p1, 50, Math.PI);
        // 远端三分线
        Point farCenter = tmp.clone();
        Point f2 = p2.clone();
        Point f1 = p1.clone();
        Point f2Mirror = p2Mirror.clone();
        Point f1Mirror = p1Mirror.clone();
        farCenter.setY(-farCenter.getY());
        f2.setY(-f2.getY());
        f1.setY(-f1.getY());
        f2Mirror.setY(-f2Mirror.getY());
        f1Mirror.setY(-f1Mirror.getY());
        scene.add(new ShapePainter(new Segment(f1Mirror, f2Mirror, 0), 2));
        double farStart = Math.PI + w;
        double farEnd = 2 * Math.PI - w;
        scene.add(new ShapePainter(new Arc(farCenter, 6750, farStart, farEnd), 0));
        scene.add(new ShapePainter(new Segment(f2, f1, 0), 2));
        // f4 is found directly, by rotating with -w about farCenter rather than by mirroring. f3 =
        // (6550, 14000) comes from the far corner tl, so the inner far line keeps the 950 offset.
        Point f4 = farCenter.plus(6700, 0).rotated(-w, farCenter);
        Point f3 = tl.plus(-950, 0);
        Point f4Mirror = f4.clone();
        Point f3Mirror = f3.clone();
        f4Mirror.setX(-f4Mirror.getX());
        f3Mirror.setX(-f3Mirror.getX());
        scene.add(new ShapePainter(new Segment(f3Mirror, f4Mirror, 0), 2));
        scene.add(new ShapePainter(new Arc(farCenter, 6700, farStart, farEnd), 0));
        scene.add(new ShapePainter(new Segment(f4, f3, 0), 2));
        addTick(f1Mirror, 50, 0);
        addTick(f1, 50, Math.PI);
        // 边线外侧的标记
        tmp = br.plus(-50, 0);
        tmp.translate(0, 8325);
        scene.add(new ShapePainter(new Segment(tmp, tmp.plus(-150, -50), 1), 4));
        addTick(tmp, 50, -Math.PI / 2);
        tmp = tr.plus(50, 0);
        tmp.translate(0, 8325);
        scene.add(new ShapePainter(new Segment(tmp, tmp.plus(150, -50), 1), 4));
        addTick(tmp, 50, -Math.PI / 2);
        tmp = bl.plus(-50, 0);
        tmp.translate(0, -8325);
        scene.add(new ShapePainter(new Segment(tmp, tmp.plus(-150, 50), 1), 4));
        addTick(tmp, 50, Math.PI / 2);
        tmp = tl.plus(50, 0);
        tmp.translate(0, -8325);
        scene.add(new ShapePainter(new Segment(tmp, tmp.plus(150, 50), 1), 4));
        addTick(tmp, 50, Math.PI / 2);
        // 画无撞人区半圆
        tmp = new Point(nbl.getX(), br.getY() + 1575);
        Point tmps = tmp.plus(-1250, 0);
        Point tmpe = tmp.plus(1250, 0);
        Point tmps2 = tmp.plus(-1300, 0);
        Point tmpe2 = tmp.plus(1300, 0);
        Point tmps3 = tmps.plus(0, -375);
        scene.add(new ShapePainter(new Segment(tmps, tmps3, 0), 2));
        scene.add(new ShapePainter(new Arc(tmp, 1250, 0, Math.PI), 0));
        Point tmpe3 = tmpe.plus(0, -375);
        scene.add(new ShapePainter(new Segment(tmpe, tmpe3, 0), 2));
        tmps3 = tmps2.plus(0, -375);
        scene.add(new ShapePainter(new Segment(tmps2, tmps3, 0), 2));
        scene.add(new ShapePainter(new Arc(tmp, 1300, 0, Math.PI), 0));
        tmpe3 = tmpe2.plus(0, -375);
        scene.add(new ShapePainter(new Segment(tmpe2, tmpe3, 0), 2));
        // These two short segments join the inner and outer leg ends, at x = ±1250 and ±1300. They
        // close the band on its baseline side.
        scene.add(new ShapePainter(new Segment(tmps.plus(0, -375), tmps2.plus(0, -375), 0), 2));
        scene.add(new ShapePainter(new Segment(tmpe.plus(0, -375), tmpe2.plus(0, -375), 0), 2));
        // The far-end copy is centred at (0, 12425). Its legs run +375 to y = 12800, and its arcs
        // pass π, 0, as the far free-throw arc does.
        tmp = new Point(nbl.getX(), bl.getY() - 1575);
        tmps = tmp.plus(-1250, 0);
        tmpe = tmp.plus(1250, 0);
        tmps2 = tmp.plus(-1300, 0);
        tmpe2 = tmp.plus(1300, 0);
        tmps3 = tmps.plus(0, 375);
        scene.add(new ShapePainter(new Segment(tmps, tmps3, 0), 2));
        scene.add(new ShapePainter(new Arc(tmp, 1250, Math.PI, 0), 0));
        tmpe3 = tmpe.plus(0, 375);
        scene.add(new ShapePainter(new Segment(tmpe, tmpe3, 0), 2));
        tmps3 = tmps2.plus(0, 375);
        scene.add(new ShapePainter(new Segment(tmps2, tmps3, 0), 2));
        scene.add(new ShapePainter(new Arc(tmp, 1300, Math.PI, 0), 0));
        tmpe3 = tmpe2.plus(0, 375);
        scene.add(new ShapePainter(new Segment(tmpe2, tmpe3, 0), 2));
        scene.add(new ShapePainter(new Segment(tmps.plus(0, 375), tmps2.plus(0, 375), 0), 2));
        scene.add(new ShapePainter(new Segment(tmpe.plus(0, 375), tmpe2.plus(0, 375), 0), 2));
        // 画篮板部分
        tmp = new Point(nbl.getX(), bl.getY() - 1575);
        tmps = tmp.plus(-900, 425);
        tmpe = tmp.plus(900, 375);
        o0_2 g1 = new Segment(tmps, tmpe, 1);
        Point g2a = new Point(tmp.getX() - 25, tmpe.getY()), g2b = new Point(tmp.getX() + 25, tmp.getY() + 240);
        o0_2 g2 = new Segment(g2a, g2b, 1);
        Circle g3 = new Circle(225, tmp);
        o0_2 g4 = new Circle(255, tmp);
        // g5 repeats g3's centre and radius. It is the only shape here coloured white with plain
        // FILL, and it is added after the two blue rings.
        Point g3a = g3.getCenter();
        double g3r = g3.getRadius();
        o0_2 g5 = new Circle(g3r, g3a);
        g1.a(Color.BLUE); g2.a(Color.BLUE); g3.a(Color.BLUE); g4.a(Color.BLUE); g5.a(Color.WHITE);
        BaseShapePainter boardPainter = new ShapePainter(g1, 4); BaseShapePainter neckPainter = new ShapePainter(g2, 4); BaseShapePainter rimPainter = new ShapePainter(g3, 1);
        BaseShapePainter outerRimPainter = new ShapePainter(g4, 1); BaseShapePainter rimFillPainter = new ShapePainter(g5, 1);
        boardPainter.setStyle(Paint.Style.FILL_AND_STROKE); neckPainter.setStyle(Paint.Style.FILL_AND_STROKE); rimPainter.setStyle(Paint.Style.FILL_AND_STROKE);
        outerRimPainter.setStyle(Paint.Style.FILL_AND_STROKE); rimFillPainter.setStyle(Paint.Style.FILL);
        scene.add(boardPainter); scene.add(neckPainter); scene.add(rimPainter); scene.add(outerRimPainter); scene.add(rimFillPainter);
        // 画文字
        // 端线边线中线
        TextLabel textLabel = new TextLabel("端         线", new Point(nbl.getX(), bl.getY() + 50 + 100), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        scene.add(new ShapePainter(textLabel, 5));
        textLabel = new TextLabel("边         线", new Point(bl.getX() - 50 - 100, nbl.getY()), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.angle = Math.PI / 2;
        scene.add(new ShapePainter(textLabel, 5));
        textLabel = new TextLabel("中  线", new Point(nbl.getX() - 4000, nbl.getY() + 100), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        scene.add(new ShapePainter(textLabel, 5));
        textLabel = new TextLabel("中圈", new Point(nbl.getX(), nbl.getY() + 200), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        scene.add(new ShapePainter(textLabel, 5));
        // 半圆区域
        textLabel = new TextLabel("半圆区域", new Point(nbl.getX(), bl.getY() - 5800 - 800), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.MIDDLE);
        scene.add(new ShapePainter(textLabel, 5));
        // 无撞人区
        textLabel = new TextLabel("无撞人区", new Point(nbl.getX(), bl.getY() - 1575 - 360), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.TOP);
        scene.add(new ShapePainter(textLabel, 5));
        // 限制区
        textLabel = new TextLabel("限制区", new Point(nbl.getX(), bl.getY() - 4059.9999999999995), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.MIDDLE);
        scene.add(new ShapePainter(textLabel, 5));
        // 罚球线
        textLabel = new TextLabel("罚球线", new Point(nbl.getX(), bl.getY() - 5800 + 100), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.BOTTOM);
        scene.add(new ShapePainter(textLabel, 5));
        // 中立区域
        Point tmpb = new Point(nbl.getX() - 4500, bl.getY() - 2900 - 1000);
        Point tmpa = new Point(nbl.getX() - 2450 - 20, bl.getY() - 2900);
        Point tmpc = new Point(tmpb.getX(), tmpb.getY());
        textLabel = new TextLabel("中立区域", tmpc, 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.TOP);
        scene.add(new ShapePainter(textLabel, 5));
        o0_2 pointer = new Segment(tmpb, tmpa, 0);
        pointer.a(Color.BLUE);
        scene.add(new ShapePainter(pointer, 2));
        // 三分投篮区域
        textLabel = new TextLabel("三分投篮区域", new Point(nbl.getX() - 5000, bl.getY() - 10000), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        scene.add(new ShapePainter(textLabel, 5));
        textLabel = new TextLabel("三分投篮区域", new Point(nbl.getX() + 5000, bl.getY() - 10000), 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        scene.add(new ShapePainter(textLabel, 5));
        // 进攻方向箭头
        tmp = nbl.clone();
        tmp.translate(0, 3000);
        tmps = tmp.plus(0, 2000);
        tmpa = tmp.plus(0, -50);
        textLabel = new TextLabel("进攻方向", tmpa, 500, Color.BLUE);
        textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
        textLabel.setVerticalAlign(VerticalAlign.TOP);
        scene.add(new ShapePainter(textLabel, 5));
        o0_2 arrowLine = new Segment(tmp, tmp.plus(0, 2000), 0);
        o0_2 arrowRight = new Segment(tmps, tmps.plus(200, -300), 0);
        o0_2 arrowLeft = new Segment(tmps, tmps.plus(-200, -300), 0);
        arrowLine.a(Color.BLUE);
        arrowRight.a(Color.BLUE);
        arrowLeft.a(Color.BLUE);
        scene.add(new ShapePainter(arrowLine, 2));
        scene.add(new ShapePainter(arrowRight, 2));
        scene.add(new ShapePainter(arrowLeft, 2));
        // 添加标注
        Point s = br.plus(0, -50), e = tr.plus(0, -50);
        AnnotatedLine a = new AnnotatedLine(s, e, -2250, 0.0);
        a.setStrokeWidth(2);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        s = tr.plus(50, 0);
        e = tl.plus(50, 0);
        a = new AnnotatedLine(s, e, -1800, Math.PI / 2);
        a.setStrokeWidth(2);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // These three measure the 50 band at the corners. The first runs (-7550, -14050) to
        // (-7500, -14050), the second runs (7500, -14050) to (7550, -14050), and the third runs up
        // the far right corner at x = 7550.
        s = br.plus(-50, -50);
        e = br.plus(0, -50);
        a = new AnnotatedLine(s, e, -900, 0.0);
        e_2.t(a, 2, true, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        s = tr.plus(0, -50);
        e = tr.plus(50, -50);
        a = new AnnotatedLine(s, e, -1350, 0.0);
        e_2.t(a, 2, false, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        s = tl.plus(50, 0);
        e = tl.plus(50, 50);
        a = new AnnotatedLine(s, e, -900, Math.PI / 2);
        a.setStrokeWidth(2);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // This measures the band's 50 thickness in y at the near right corner, from (7550, -14050)
        // to (7550, -14000).
        s = tr.plus(50, -50);
        e = tr.plus(50, 0);
        a = new AnnotatedLine(s, e, -900, Math.PI / 2);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        // 分割线宽度
        Point centerEnd = nbl.plus(7700, -25);
        s = centerEnd;
        e = centerEnd.plus(0, 50);
        a = new AnnotatedLine(s, e, -720, Math.PI / 2);
        a.setStrokeWidth(2);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        s = centerEnd.plus(-150, 50);
        e = centerEnd.plus(0, 50);
        a = new AnnotatedLine(s, e, 1350, 0.0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        // 边线外侧标记的位置
        s = br.plus(-200, 8325);
        e = s.plus(0, -50);
        Point lineStart = br.plus(-50, 0);
        a = new AnnotatedLine(lineStart, s, 900, Math.PI / 2);
        a.setStrokeWidth(3);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        AnnotatedLine sideLine = new AnnotatedLine(e, s, 450, Math.PI / 2);
        e_2.t(sideLine, 2, false, 500);
        sideLine.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(sideLine, 0));
        a = new AnnotatedLine(e, e.plus(150, 0), -1350, 0.0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        // 添加角度标注
        // 中圈
        tmp = nbl.plus(1800, 0).rotated(-Math.PI / 6, nbl);
        a = new AnnotatedLine(nbl, tmp, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(true);
        a.setSize(500);
        e_2.s(a, Color.BLUE, a, 1, scene);
        tmp = nbl.plus(1750, 0).rotated(4.1887902047863905, nbl);
        a = new AnnotatedLine(nbl, tmp, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 1));
        // Both points share one angle but lie at radii 1800 and 1750, so this dimension measures
        // the centre ring's 50 thickness.
        tmp = nbl.plus(1800, 0).rotated(3.665191429188092, nbl);
        tmps = nbl.plus(1750, 0).rotated(3.665191429188092, nbl);
        a = new AnnotatedLine(tmp, tmps, 0.0, 0);
        e_2.t(a, 2, true, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // 三分线
        tmp = new Point(nbl.getX(), br.getY() + 1575);
        tmps = br.plus(900, 1500);
        tmpe = tmps.plus(50, 0);
        a = new AnnotatedLine(tmps, tmpe, 0.0, 0.0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        tmps = tmp.plus(6700, 0).rotated(1.2217304763960306, tmp);
        tmpe = tmp.plus(6750, 0).rotated(1.2217304763960306, tmp);
        a = new AnnotatedLine(tmps, tmpe, 0.0, 0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        tmps = tmp.plus(6750, 0).rotated(0.8726646259971648, tmp);
        a = new AnnotatedLine(tmp, tmps, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(true);
        a.setSize(500);
        e_2.s(a, Color.BLUE, a, 1, scene);
        tmps = tmp.plus(6700, 0).rotated(0.6283185307179586, tmp);
        a = new AnnotatedLine(tmp, tmps, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(false);
        a.show();
        a.setSize(500);
        e_2.s(a, Color.BLUE, a, 1, scene);
        // s = (6600, -14000) is the outer right corner point. The first dimension measures
        // straight up from it. The second runs from s to tr, the 900 offset from the sideline.
        s = tr.plus(-900, 0);
        e = s.plus(0, Math.sqrt(2.0025E06) + 1575);
        a = new AnnotatedLine(s, e, -540, Math.PI / 2);
        e_2.t(a, 2, false, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        a = new AnnotatedLine(s, tr, -900, 0.0);
        a.setStrokeWidth(2);
        a.select();
        a.setVisible(true);
        a.setSize(500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        // 限制区
        tmp = new Point(nbl.getX() - 2450, br.getY() + 5800);
        tmpl = tmp.plus(0, -5800);
        tmp.plus(4900, 0);
        tmpbl = tmp.plus(4900, -5800);
        // The first two dimensions give the 50 line width at each lane corner. The third gives the
        // full 4900 between the lane's outer edges.
        a = new AnnotatedLine(tmpl, tmpl.plus(50, 0), -900, 0.0);
        e_2.t(a, 2, false, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        a = new AnnotatedLine(tmpbl.plus(-50, 0), tmpbl, -720, 0.0);
        e_2.t(a, 2, false, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        a = new AnnotatedLine(tmpl, tmpbl, -1350, 0.0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        // 限制区两侧标线之间的距离
        s = tmpl.plus(-100, 0);
        e = s.plus(0, 1750);
        a = new AnnotatedLine(s, e, 450, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 1800);
        e = s.plus(0, 850);
        a = new AnnotatedLine(s, e, 450, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 850);
        e = s.plus(0, 400);
        a = new AnnotatedLine(s, e, 900, Math.PI / 2);
        a.setStrokeWidth(2);
        a.select();
        a.setVisible(true);
        a.setSize(300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 400);
        e = s.plus(0, 850);
        a = new AnnotatedLine(s, e, 450, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 900);
        e = s.plus(0, 850);
        a = new AnnotatedLine(s, e, 450, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 850);
        e = s.plus(0, 50);
        a = new AnnotatedLine(s, e, 900, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // 线的宽度
        a = new AnnotatedLine(tmp.plus(0, -50), tmp, 450, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s = tmpl.plus(50, 1750);
        e = s.plus(0, 50);
        a = new AnnotatedLine(s, e, -540, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s.translate(0, 2150);
        e = s.plus(0, 50);
        a = new AnnotatedLine(s, e, -540, Math.PI / 2);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        s = tmpl.plus(-100, 1750);
        e = s.plus(100, 0);
        a = new AnnotatedLine(s, e, -900, 0.0);
        e_2.t(a, 2, false, 300);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // 限制区长度
        a = new AnnotatedLine(tmpl, tmp, 1800, Math.PI / 2);
        e_2.t(a, 2, false, 500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 0));
        // 罚球线半圆弧
        tmp = new Point(nbl.getX(), br.getY() + 5800);
        tmps = tmp.plus(1750, 0).rotated(0.3490658503988659, tmp);
        tmpe = tmp.plus(1800, 0).rotated(0.3490658503988659, tmp);
        a = new AnnotatedLine(tmps, tmpe, 0.0, 0);
        e_2.t(a, 2, false, 500);
        e_2.s(a, Color.BLUE, a, 0, scene);
        tmps = tmp.plus(1800, 0).rotated(2.652900463031381, tmp);
        a = new AnnotatedLine(tmp, tmps, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(true);
        a.setSize(500);
        e_2.s(a, Color.BLUE, a, 1, scene);
        tmps = tmp.plus(1750, 0).rotated(1.0471975511965976, tmp);
        a = new AnnotatedLine(tmp, tmps, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(false);
        a.setSize(500);
        a.setColor(Color.BLUE);
        scene.add(new DimensionDrawer(a, 1));
        // 无撞人区
        tmp = new Point(nbl.getX(), br.getY() + 1575);
        s = tmp.plus(0, -1575);
        a = new AnnotatedLine(s, tmp, 450, Math.PI / 2);
        e_2.t(a, 3, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        tmps = tmp.plus(1300, 0).rotated(2.0943951023931953, tmp);
        a = new AnnotatedLine(tmp, tmps, 0.0, 1);
        a.setStrokeWidth(2);
        a.setSelected(true);
        a.setSize(300);
        e_2.s(a, Color.BLUE, a, 1, scene);
        tmps = tmp.plus(1250, 0).rotated(1.3089969389957472, tmp);
        tmpe = tmp.plus(1300, 0).rotated(1.3089969389957472, tmp);
        a = new AnnotatedLine(tmps, tmpe, 0.0, 0);
        e_2.t(a, 2, false, 300);
        e_2.s(a, Color.BLUE, a, 0, scene);
        e = tmp.plus(1300, 0);
        s = e.plus(0, -375);
        a = new AnnotatedLine(s, e, -450, Math.PI / 2);
        a.setStrokeWidth(3);
        a.select();
        a.setVisible(true);
        a.setSize(300);
        e_2.s(a, Color.BLUE, a, 0, scene);
    }

    /**
     * Adds one short segment starting at center. Its far end is center plus a Vector2 built from
     * angle and scaled by radius, so radius sets how far the tick reaches: 50 for most ticks here,
     * 400 beside the long lane blocks. Callers point ticks in opposite ways by pairing angles 0
     * with π and π/2 with -π/2.
     */
    public final void addTick(final Point center, final double radius, final double angle) {
        // 添加标注短线
        final Vector2 direction = new Vector2(angle);
        direction.scale(radius);
        Point tmp = center.plusVector(direction);
        o0_2 g = new Segment(center, tmp, 0);
        g.a = -1;
        scene.add(new ShapePainter(g, 2));
    }

    /**
     * Sets a white background and builds the court right away. buildCourt reads this.scene, so it
     * relies on the superclass constructor having already set that field.
     */
    public BasketballCourtGraphView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        buildCourt();
    }

    /**
     * Same setup as the single-argument constructor, for the constructor that also takes an
     * attribute set.
     */
    public BasketballCourtGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        buildCourt();
    }
}

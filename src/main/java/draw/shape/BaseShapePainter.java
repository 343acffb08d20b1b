/*
 * Holds the shared drawing state and primitives that concrete painters build on. draw must run
 * first: it stores the canvas and creates a fresh paint that takes its colour from the model's a
 * field, its style from the current style and a scale-adjusted stroke width. drawLine,
 * drawLineWithArrows and fillPolygon then use that canvas and paint, and negate every Y coordinate
 * so that model Y points up while canvas Y points down. fillPolygon changes the paint only
 * temporarily and puts its style and width back, so later strokes are unaffected.
 */
package draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.fragment.app.o0_2;

import com.tellevan.minghuicalc.graphic.model.BoundingBox;
import com.tellevan.minghuicalc.graphic.model.Point;
import com.tellevan.minghuicalc.graphic.model.Segment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图形绘制抽象类
 */
public abstract class BaseShapePainter {
    /**
     * Set only by draw and null until then, so drawLine or fillPolygon called before draw throws a
     * NullPointerException.
     */
    public Canvas canvas; //canvas变量
    /**
     * Replaced with a new Paint on every draw call, so settings changed by an earlier call do not
     * carry over.
     */
    public Paint paint = null;
    /**
     * Applied to the paint at the start of each draw, so a value given to setStyle takes effect on
     * the next draw.
     */
    public Paint.Style style = Paint.Style.STROKE;

    public abstract o0_2 getModel();

    //绘制图形
    public void draw(Canvas canvas2d, double scale) {
        this.canvas = canvas2d;
        paint = new Paint();
        paint.setColor(getModel().a);
        paint.setStyle(this.style);
        // 根据缩放比例调整画笔宽度，保持线段在屏幕上的显示粗细不变
        float strokeWidth = (float) (3.0 / scale);
        // For example, scale 2 gives a width of 1.5 and scale 0.5 gives 6.
        paint.setStrokeWidth(strokeWidth);
    }


    //绘制线段，Y轴取反实现Y轴向上
    public final void drawLine(Point p1, Point p2) {
        int k = 1;
        canvas.drawLine(
                (float) p1.getX() * k,
                (float) p1.getY() * -1 * k,
                (float) p2.getX() * k,
                (float) p2.getY() * -1 * k,
                paint
        );
    }

    //绘制带箭头的线段
    public final void drawLineWithArrows(Point start, Point end,
                                      double arrowLength, double arrowWidth,
                                      boolean startArrow, boolean endArrow) {
        // The segment is used only to compute positions. Its ends are pulled in at each arrowed
        // end so the stroked line stops at the arrow base and the filled triangle supplies the
        // tip.
        Segment line = new Segment(start, end, 0);
        if (startArrow) { //显示头部箭头
            line.start = line.pointAt(arrowLength).clone();
            ArrayList<Point> startArrowPoints = new ArrayList<>();
            // The triangle is built pointing along +X, with a base of width arrowWidth at x=0 and
            // a tip at x=arrowLength. It is then moved to the shortened start and turned by the
            // segment angle plus π, so the tip faces back toward the original start.
            startArrowPoints.add(new Point(0.0, arrowWidth / 2.0));
            startArrowPoints.add(new Point(0.0, -arrowWidth / 2.0));
            startArrowPoints.add(new Point(arrowLength, 0.0));
            for (Iterator<Point> iterator = startArrowPoints.iterator(); iterator.hasNext(); ) {
                Point p = iterator.next();
                p.translate(line.start.getX(), line.start.getY());
                p.rotateAround(line.getAngle() + Math.PI, line.start);
            }
            fillPolygon(startArrowPoints);
        }

        if (endArrow) { //显示尾部箭头
            line.setEndAt(line.getLength() - arrowLength);
            ArrayList<Point> endArrowPoints = new ArrayList<>();
            // This is the same triangle, turned by the segment angle alone so its tip points
            // forward past the shortened end.
            endArrowPoints.add(new Point(0.0, arrowWidth / 2.0));
            endArrowPoints.add(new Point(0.0, -arrowWidth / 2.0));
            endArrowPoints.add(new Point(arrowLength, 0.0));
            for (Iterator<Point> iterator = endArrowPoints.iterator(); iterator.hasNext(); ) {
                Point p = iterator.next();
                p.translate(line.end.getX(), line.end.getY());
                p.rotateAround(line.getAngle(), line.end);
            }
            fillPolygon(endArrowPoints);
        }

        drawLine(line.start, line.end);
    }

    //填充多边形,首尾点不重合时补上首点
    public final void fillPolygon(ArrayList<Point> points) {
        // Fewer than three points enclose no area, so nothing is drawn.
        if (points.size() < 3) {
            return;
        }

        // The closing copy of the first point goes into a new list, so the caller's list is never
        // appended to. Ends closer than 1e-5 already count as closed.
        if (points.get(0).distanceTo(points.get(points.size() - 1)) >= 1.0e-5) {
            ArrayList<Point> polygon2 = new ArrayList();
            for (int i = 0; i < points.size(); ++i) {
                polygon2.add(points.get(i).clone());
            }
            polygon2.add(points.get(0).clone());
            points = polygon2;
        }
        Paint.Style styleOld = paint.getStyle();
        float strokeWidthOld = paint.getStrokeWidth();
        // Filling with a zero-width (hairline) stroke draws the polygon at its outline,
        // independent of the scaled stroke width set in draw.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        Path polygon3 = new Path();
        // Even-odd filling leaves regions where the outline overlaps itself hollow.
        polygon3.setFillType(Path.FillType.EVEN_ODD);
        for (int i = 0; i < points.size(); i++) {
            int k = 1;
            double wpX = points.get(i).getX() * k;
            double wpY = points.get(i).getY() * -1 * k;

            if (i == 0) {
                polygon3.moveTo((float) wpX, (float) wpY);
            } else {
                polygon3.lineTo((float) wpX, (float) wpY);
            }
        }
        polygon3.close();
        canvas.drawPath(polygon3, paint);

        // Restoring the paint keeps later strokes, such as the drawLine at the end of
        // drawLineWithArrows, in the original style and width.
        paint.setStyle(styleOld);
        paint.setStrokeWidth(strokeWidthOld);
    }

    public abstract BoundingBox getBounds();

    public final void setStyle(Paint.Style style) {
        this.style = style;
    }
}

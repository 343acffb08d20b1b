/*
 * Paints one geometric model chosen by an integer kind: 0 an arc, 1 a circle, 2 a line segment, 3
 * a point stored as a Circle, 4 an axis-aligned rectangle stored as a Segment of two corners, and
 * any other value a text label. The same kind switch appears in getModel, draw and getBounds, and
 * each casts the model to the matching class, so a model of the wrong class makes the cast throw.
 * Every draw branch first calls the base draw to set the canvas and paint, then maps model to
 * canvas coordinates by negating Y. getBounds reports extents in model coordinates, without the Y
 * flip.
 */
package draw.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.fragment.app.o0_2;

import com.tellevan.minghuicalc.graphic.model.Arc;
import com.tellevan.minghuicalc.graphic.model.BoundingBox;
import com.tellevan.minghuicalc.graphic.model.Circle;
import com.tellevan.minghuicalc.graphic.model.HorizontalAlign;
import com.tellevan.minghuicalc.graphic.model.Point;
import com.tellevan.minghuicalc.graphic.model.Segment;
import com.tellevan.minghuicalc.graphic.model.TextLabel;
import com.tellevan.minghuicalc.graphic.model.VerticalAlign;

import app.AppState;

/**
 * 按类型绘制各种图形模型
 */
public final class ShapePainter extends BaseShapePainter {
    /**
     * kind picks the branch in each switch; both kind and model are fixed at construction.
     */
    public final o0_2 model;
    public final int kind;

    public ShapePainter(o0_2 model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public o0_2 getModel() {
        // Each case only casts and returns the same object; the cast checks that model matches
        // kind.
        switch (kind) {
            case 0:
                return (Arc) model;
            case 1:
                return (Circle) model;
            case 2:
                return (Segment) model;
            case 3:
                return (Circle) model;
            case 4:
                return (Segment) model;
            default:
                return (TextLabel) model;
        }
    }

    @Override
    public void draw(Canvas canvas2d, double scale) {
        switch (kind) {
            case 0: { // 绘制弧
                Arc arc = (Arc) model;
                super.draw(canvas2d, scale);

                Point center = arc.center;
                // Both angles are negated because screen Y points down while model Y points up,
                // which turns counterclockwise radians into clockwise canvas degrees. As getBounds
                // shows, the local sweepAngle holds the end angle.
                double sweepAngle = Math.toDegrees(-arc.endAngle); // 圆心角(角度)
                double startAngle = Math.toDegrees(-arc.startAngle); // 起始角度

                int k = 1;
                paint.setStyle(Paint.Style.STROKE);
                // Negating model Y makes top larger than bottom whenever the radius is positive,
                // so they are swapped below, because drawArc expects top ≤ bottom.
                RectF rect = new RectF(
                        (float) (center.getX() - arc.radius) * k,
                        (float) (center.getY() - arc.radius) * -1 * k,
                        (float) (center.getX() + arc.radius) * k,
                        (float) (center.getY() + arc.radius) * -1 * k
                );
                // 规范矩形坐标
                if (rect.left > rect.right) {
                    float tmp = rect.left;
                    rect.left = rect.right;
                    rect.right = tmp;
                }
                if (rect.top > rect.bottom) {
                    float tmp = rect.top;
                    rect.top = rect.bottom;
                    rect.bottom = tmp;
                }

                // 圆弧角度=末端角度-起始角度
                double startArc = startAngle - sweepAngle;
                // startArc holds the sweep length in degrees, wrapped into 0..360. For startAngle
                // 0 and endAngle π/2, sweepAngle is -90 and startArc is 0-(-90)=90. For a wrapping
                // arc from 3π/2 to π/2, -270+90=-180 becomes 180.
                if (startArc < 0) {
                    startArc = startArc + 360.0;
                }
                if (startArc > 360.0) {
                    startArc = startArc - 360.0;
                }

                // Rotating by sweepAngle about the oval centre aligns canvas angle 0 with the
                // model end angle. drawArc then sweeps clockwise from there by startArc, running
                // on screen from end back to start, which traces the model's counterclockwise arc
                // from start to end. The opposite rotation afterwards undoes this for later
                // drawing.
                canvas.rotate((float) sweepAngle, rect.centerX(), rect.centerY());
                canvas.drawArc(rect, 0, (float) startArc, false, paint);
                canvas.rotate((float) -sweepAngle, rect.centerX(), rect.centerY());
            }
            break;
            case 1: { //绘制圆
                Circle circle = (Circle) model;
                super.draw(canvas2d, scale);
                Point center = circle.center;
                // 绘制
                int k = 1;
                // Only the centre needs its Y negated; the radius is unaffected by the flip.
                canvas.drawCircle(
                        (float) (center.getX() * k),
                        (float) (center.getY() * -1 * k),
                        (float) (circle.radius * k),
                        paint
                );
            }
            break;
            case 2: { //绘制线段
                super.draw(canvas2d, scale);
                Segment line = (Segment) model;
                drawLine(line.start, line.end);
            }
            break;
            case 3: { //绘制点
                Circle point = (Circle) model;
                super.draw(canvas2d, scale);
                // Points are drawn as filled discs rather than rings.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                // 按像素大小显示点
                float c = (float) (AppState.appContext.getResources().getDisplayMetrics().density * 6.299212598425196);
                int k = 1;
                // Dividing by scale keeps the dot the same size on screen at any zoom, and density
                // ties it to the device's pixel density. For example, radius 100, scale 2 and
                // density 2 give 100/2/2 × 12.6/1000 ≈ 0.31.
                double radium = point.radius / 2.0 / scale * c / 1000.0 * k;
                canvas.drawCircle((float) (point.center.getX() * k), (float) (point.center.getY() * -1 * k), (float) radium, paint);
            }
            break;
            case 4: { //绘制矩形
                Segment rect = (Segment) model;
                super.draw(canvas2d, scale);

                Point pT = rect.start;
                Point pB = rect.end;

                int k = 1;
                float left = (float) (pT.getX() * k);
                float top = (float) (pT.getY() * -1 * k);
                float right = (float) (pB.getX() * k);
                float bottom = (float) (pB.getY() * -1 * k);

                // Corners may come in either order, and negating Y swaps top and bottom, so min
                // and max rebuild a rectangle with left ≤ right and top ≤ bottom.
                RectF rectF = new RectF(
                        Math.min(left, right),
                        Math.min(top, bottom),
                        Math.max(left, right),
                        Math.max(top, bottom)
                );
                canvas.drawRect(rectF, paint);
            }
            break;
            default: { //绘制文字
                super.draw(canvas2d, scale);
                // A zero stroke width keeps FILL_AND_STROKE from thickening the glyphs by the
                // scaled line width.
                paint.setStrokeWidth(0);
                TextLabel text = (TextLabel) model;
                String strText = text.text;
                double angleText = text.angle;
                int colorText = text.a;
                HorizontalAlign hAlignText = text.horizontalAlign;
                VerticalAlign vAlignText = text.verticalAlign;

                // The canvas state saved here is restored at the end, which undoes the rotation
                // applied below.
                canvas.save();

                // 保存画笔
                Paint.Style textStyleSaved = paint.getStyle();
                int textColorSaved = paint.getColor();
                int textAlphaSaved = paint.getAlpha();
                float textSizeSaved = paint.getTextSize();
                Paint.Align textAlignSaved = paint.getTextAlign();

                // 设置参数
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(colorText);
                // Alpha is forced to fully opaque after setColor, whatever alpha the label colour
                // carries.
                paint.setAlpha(255);
                // The text size is the label's fontSize as is, not divided by scale the way the
                // stroke width is.
                paint.setTextSize((float) (1 * text.fontSize));
                {
                    // Any alignment other than the three handled, including null, falls back to
                    // LEFT.
                    Paint.Align align = Paint.Align.LEFT;
                    if (hAlignText == HorizontalAlign.LEFT) {
                        align = Paint.Align.LEFT;
                    } else if (hAlignText == HorizontalAlign.CENTER) {
                        align = Paint.Align.CENTER;
                    } else if (hAlignText == HorizontalAlign.RIGHT) {
                        align = Paint.Align.RIGHT;
                    }
                    paint.setTextAlign(align);
                }
                // 计算文本外框大小
                Rect boundsText = new Rect();
                // The bounds are measured relative to the baseline, with top negative above it,
                // and are used only for the vertical offset.
                paint.getTextBounds(strText, 0, strText.length(), boundsText);
                // 计算放置位置
                int k = 1;
                // The anchor is flipped to canvas Y. The rotation below, about this anchor, uses
                // -angle in degrees because the flip turns model counterclockwise into canvas
                // clockwise.
                PointF pointText = new PointF(
                        (float) text.position.getX() * k,
                        (float) text.position.getY() * -1 * k
                );

                // 坐标转换
                canvas.rotate(
                        (float) (-angleText * 180.0 / Math.PI),
                        pointText.x,
                        pointText.y
                );

                // 垂直偏移
                float dy = pointText.y;
                // The rotation happened first, so this offset moves the text along its own rotated
                // vertical, placing the chosen edge on the anchor. With bounds top -20 and bottom
                // 4, TOP puts the baseline at y+20, BOTTOM at y-4 and MIDDLE at y+8; any other
                // value leaves the baseline on the anchor.
                if (vAlignText == VerticalAlign.BOTTOM) {
                    dy -= boundsText.bottom;
                } else if (vAlignText == VerticalAlign.MIDDLE) {
                    dy -= boundsText.centerY();
                } else if (vAlignText == VerticalAlign.TOP) {
                    dy -= boundsText.top;
                }


                canvas.drawText(strText, pointText.x, dy, paint);

                // 恢复画笔
                paint.setStyle(textStyleSaved);
                paint.setColor(textColorSaved);
                paint.setAlpha(textAlphaSaved);
                paint.setTextSize(textSizeSaved);
                paint.setTextAlign(textAlignSaved);

                canvas.restore();
            }
            break;
        }
    }

    @Override
    public BoundingBox getBounds() {
        // The bounds are in model coordinates with Y up, unlike the flipped coordinates used when
        // drawing.
        switch (kind) {
            case 0: {
                Arc arc = (Arc) model;
                BoundingBox bounds = new BoundingBox();


                Point center = arc.center;
                double radius = arc.radius;
                // The arc's endpoints come from rotating the rightmost point of the circle by each
                // angle about the centre.
                Point edgePoint = center.plus(radius, 0);
                Point startPoint = edgePoint.rotated(arc.startAngle, center);
                Point endPoint = edgePoint.rotated(arc.endAngle, center);

                bounds.includePoint(startPoint);
                bounds.includePoint(endPoint);
                // The right extreme, at angle 0, lies on the arc only when it wraps.
                if (arc.endAngle < arc.startAngle) {
                    bounds.includePoint(center.plus(radius, 0));
                }
                // Each axis extreme (top at π/2, left at π, bottom at 3π/2) is added when the arc
                // passes it. That happens when the arc starts before the extreme and either ends
                // after it or wraps past 0, or when it starts after the extreme and wraps round to
                // end beyond it again. For start π/4 and end 3π/4, only the top is added: end < π
                // with no wrap leaves out the left.
                if ((arc.startAngle < Math.PI / 2) && (arc.endAngle > Math.PI / 2 || arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(0, radius));
                }
                if ((arc.startAngle > Math.PI / 2) && (arc.endAngle > Math.PI / 2) && (arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(0, radius));
                }

                if ((arc.startAngle < Math.PI) && (arc.endAngle > Math.PI || arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(-radius, 0));
                }
                if ((arc.startAngle > Math.PI) && (arc.endAngle > Math.PI) && (arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(-radius, 0));
                }

                if ((arc.startAngle < 3.0 * Math.PI / 2.0) && (arc.endAngle > 3 * Math.PI / 2.0 || arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(0, -radius));
                }
                if ((arc.startAngle > 3.0 * Math.PI / 2.0) && (arc.endAngle > 3 * Math.PI / 2.0) && (arc.endAngle < arc.startAngle)) {
                    bounds.includePoint(center.plus(0, -radius));
                }

                return bounds;
            }
            case 1: {
                Circle circle = (Circle) model;
                // The box starts at the centre and is widened by the radius on each side. A
                // negative radius, such as -1, leaves min above max, and such a box is marked NaN
                // throughout instead.
                BoundingBox boundingBox = new BoundingBox(circle.center);
                boundingBox.minX -= circle.radius;
                boundingBox.maxX += circle.radius;
                boundingBox.minY -= circle.radius;
                boundingBox.maxY += circle.radius;
                if (boundingBox.minX > boundingBox.maxX || boundingBox.minY > boundingBox.maxY) {
                    boundingBox.minX = Double.NaN;
                    boundingBox.maxX = Double.NaN;
                    boundingBox.minY = Double.NaN;
                    boundingBox.maxY = Double.NaN;
                }
                return boundingBox;
            }
            case 2: {
                Segment line = (Segment) model;
                return line.getBounds();
            }
            case 3: {
                Circle point = (Circle) model;
                // Only the centre is reported, because the on-screen dot radius depends on a scale
                // that is not known here.
                return new BoundingBox(point.center);
            }
            case 4: {
                Segment rect = (Segment) model;
                return rect.getBounds();
            }
            default: {
                TextLabel text = (TextLabel) model;
                // Only the anchor is included; the text's extent and rotation are not measured.
                return new BoundingBox(text.position);
            }
        }
    }
}

/*
 * Computes checkpoint positions for a loop whose curved ends include a chord section. build
 * derives the curve length from radius2, halfChord and the inherited width. It then runs the same
 * wrap-and-check steps as ArcLayout.build, but end subtracts a fixed clearance, and the flipped
 * bounds are narrowed by chordArc.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;

public final class ChordLayout extends TrackLayout {
    public double radius2;

    public double halfChord;

    public double clearance;

    public ChordLayout(double length,
                       double leftTrackWidth,
                       double trackWidth,
                       double radius2,
                       double halfChord,
                       double clearance) {
        super(length, leftTrackWidth, trackWidth);

        this.radius2 = 16;
        this.halfChord = 13.863;
        this.clearance = 3.8;

        this.radius2 = radius2;
        this.halfChord = halfChord;
        this.clearance = clearance;
    }

    @Override
    public final void build(double length) {
        start = -1;
        end = -1;
        closed = false;
        flipped = false;
        points.clear();
        segments.clear();

        // The field this.length is checked here; the build parameter is used only for firstPoint.
        if (MathUtils.isGreater(Math.abs(this.length - 400), 5)) {
            return;
        }

        // h is the leg of a right triangle with hypotenuse width - radius2 and other side
        // halfChord. For example, hypotenuse 20.5 and halfChord 13.863 give h of about 15.10. If
        // halfChord exceeds |width - radius2|, sqrt returns NaN and every later value is NaN too.
        double h = Math.sqrt((width - radius2) * (width - radius2) - halfChord * halfChord);
        double beta = Math.atan(halfChord / h);
        double r2 = radius2 + 0.2;
        double chordArc = (width + offset) * beta;
        double turnLength = (width + offset) * Math.PI;
        // arcLength covers one curved end: chordArc at width + offset, the remaining quarter turn
        // at r2, and the straight h. radius doubles it to cover both ends.
        double arcLength = chordArc + (Math.PI / 2 - beta) * r2 + h;

        radius =  2 * arcLength;

        start = lane * 2 + (radius + turnLength);

        ArrayList<Double> buffer = new ArrayList<>(5);

        for (int i = 0; i < 5; i++) {
            buffer.add(0d);
        }

        // 收官点
        end = radius * 0.5 + lane - clearance;

        // 等分
        for (int i = 0; i < 5; i++) {
            buffer.set((i + 3) % 5, end - i * start / 5.0);
        }

        // 调整首点位置
        for (int i = 0; i < 5; i++) {
            double value = buffer.get(i) + start * 3;

            int cycle = (int) Math.floor(value / start);

            value -= start * cycle;

            buffer.set(i, value);
        }

        int cycle = (int) Math.floor(length / start);
        double firstPoint = length - start * cycle;

        // 6 个检测点
        segments.add(firstPoint);

        for (int i = 1; i <6; i++) {
            segments.add(i, buffer.get(i - 1));
        }

        flipped = true;

        double v = segments.get(0);

        if (MathUtils.isGreaterOrEqual(v, lane) && MathUtils.isLessOrEqual(v, lane + radius * 0.5)) {
            flipped = false;
        }

        if (MathUtils.isGreater(v, lane) && MathUtils.isLess(v, radius + lane + lane)) {
            segments.set(0, v - this.length + start);
            closed = true;
        }

        // Both bounds move inward by chordArc, unlike the plain radius + lane and lane bounds in
        // ArcLayout.
        if (flipped && segments.get(3) < radius + lane - chordArc + 0.1) {
            flipped = false;
        }

        if (flipped && segments.get(5) > lane + chordArc - 0.1) {
            flipped = false;
        }

        if (flipped) {
            for (int i = 0; i < segments.size(); i++) {
                double segment = segments.get(i);

                // Values at or past lane + radius are shifted by turnLength - radius before they
                // go into points.
                if (segment >= lane + radius) {
                    segment = segment + turnLength - radius;
                }

                points.add(i, segment);
            }
        }
    }
}

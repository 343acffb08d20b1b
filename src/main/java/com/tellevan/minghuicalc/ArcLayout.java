/*
 * Computes checkpoint positions along a loop of about 400 length units, using one of two curve
 * shapes chosen by which constructor ran. Each constructor fixes variant, and build reads it to
 * pick the formula for the inherited radius and start fields. Both branches then run the same
 * steps: reset the inherited outputs, derive the loop length start and the point end, space five
 * points start/5 apart backward from end, and wrap them into [0, start). They then put length mod
 * start in front of those five points and decide closed and flipped. points is filled only when
 * flipped survives every check.
 */
package com.tellevan.minghuicalc;

import java.util.ArrayList;

public final class ArcLayout extends TrackLayout {
	/**
	 * The first constructor sets this to 0 and the second to 1; build has branches only for those
	 * two values.
	 */
	public final int variant;
	public double innerRadius;
	public double gapWidth;
	public double thickness;
	public double strokeWidth;
	public boolean useArcSine;

	public ArcLayout(double length,
			double trackWidth,
			double laneWidth,
			double innerRadius,
			double gapWidth,
			double thickness,
			double strokeWidth,
			boolean useArcSine) {
		super(length, trackWidth, laneWidth);
		variant = 0;
		this.innerRadius = 40;
		this.gapWidth = 3.66;
		this.thickness = 9.86;
		this.strokeWidth = 3.8;
		this.useArcSine = true;

		// The caller's values replace every default assigned just above.
		this.innerRadius = innerRadius;
		this.gapWidth = gapWidth;
		this.thickness = thickness;
		this.strokeWidth = strokeWidth;
		this.useArcSine = useArcSine;
	}

	/**
	 * In this shape, innerRadius gets the same leftTrackWidth passed to the superclass. The
	 * variant 1 branch of build reads only gapWidth, strokeWidth and useArcSine from this class's
	 * fields.
	 */
	public ArcLayout(double length,
			double leftTrackWidth,
			double trackWidth,
			double thickness,
			double gapWidth,
			double strokeWidth,
			boolean useArcSine) {
		super(length, leftTrackWidth, trackWidth);
		variant = 1;
		this.innerRadius = 36.5;
		this.gapWidth = 9.86;
		this.thickness = 3.66;
		this.strokeWidth = 3.8;
		this.useArcSine = true;

		this.innerRadius = leftTrackWidth;
		this.thickness = thickness;
		this.gapWidth = gapWidth;
		this.strokeWidth = strokeWidth;
		this.useArcSine = useArcSine;
	}

	@Override
	public final void build(double length) {
		double r2;
		double arcLength;
		switch (variant) {
			case 0: {
				// Reset every output first, so a rejected length leaves start and end at -1, both
				// flags false and both lists empty.
				start = -1;
				end = -1;
				closed = false;
				flipped = false;
				points.clear();
				segments.clear();

				// Compares the field this.length, not the parameter, with 400.
				if (MathUtils.isGreater(Math.abs(this.length - 400), 5))
					break;

				double alpha = Math.PI / 2 - MathUtils.lawOfCosines(width, thickness, innerRadius);
				double beta = MathUtils.lawOfCosines(innerRadius, thickness, width) - Math.PI / 2;

				endPoint.set(0, thickness);

				r2 = innerRadius + 0.2;
				// arcLength is half a circle at width + offset. radius is a length made of two
				// beta arcs at width + offset plus the middle arc at r2.
				arcLength = (width + offset) * Math.PI;
				radius = beta * (width + offset) * 2 + (Math.PI - alpha * 2) * r2;
				start = lane * 2 + arcLength + radius;

				ArrayList<Double> buffer = new ArrayList<>(5);

				for (int i = 0; i < 5; i++) {
					buffer.add(0d);
				}

				// 收官点
				double arc = useArcSine ? Math.asin(strokeWidth / r2) : Math.asin(strokeWidth / innerRadius);

				// end backs off by arc * r2, where arc is the asin of strokeWidth over r2 (or over
				// innerRadius when useArcSine is false); a strokeWidth above that divisor makes
				// asin return NaN.
				end = radius * 0.5 + lane - arc * r2;

				// 等分
				for (int i = 0; i < 5; i++) {
					// Index (i + 3) % 5 puts end in slot 3 and the later points in slots 4, 0, 1
					// and 2. With start 400 and end 100 the slots become -60, -140, -220, 100 and
					// 20.
					buffer.set((i + 3) % 5, end - i * start / 5.0);
				}

				// 调整首点位置
				for (int i = 0; i < 5; i++) {
					// Shifting by 3 * start and subtracting whole loops wraps each value into [0,
					// start); the example becomes 340, 260, 180, 100 and 20, which is descending.
					double value = buffer.get(i) + start * 3;

					int cycle = (int) Math.floor(value / start);

					value -= start * cycle;

					buffer.set(i, value);
				}

				// Uses the length parameter: 1000 with start 400 gives firstPoint 200.
				int cycle = (int) Math.floor(length / start);
				double firstPoint = length - start * cycle;

				// 6 个检测点
				segments.add(firstPoint);

				for (int i = 1; i <6; i++) {
					segments.add(i, buffer.get(i - 1));
				}

				// flipped starts true, and each check below can only clear it.
				flipped = true;
				double firstSegment = segments.get(0);

				if (MathUtils.isGreaterOrEqual(firstSegment, lane) && MathUtils.isLessOrEqual(firstSegment, lane + radius * 0.5)) {
					flipped = false;
				}

				// This test uses the first value as it was before any shift; a match moves it back
				// by this.length - start.
				if (MathUtils.isGreater(firstSegment, lane) && MathUtils.isLess(firstSegment, radius + lane + lane)) {
					segments.set(0, firstSegment - this.length + start);
					closed = true;
				}

				// Slot 3 must reach radius + lane and slot 5 must stay below lane, each with a 0.1
				// margin.
				if (flipped && segments.get(3) < radius + lane + 0.1) {
					flipped = false;
				}

				if (flipped && segments.get(5) > lane - 0.1) {
					flipped = false;
				}

				// Values at or past lane + radius move on by arcLength - radius before being added
				// to points.
				if (flipped) {
					for (int i = 0; i < segments.size(); i++) {
						double segment = segments.get(i);

						if (segment >= lane + radius) {
							segment = segment + arcLength - radius;
						}

						points.add(i, segment);
					}
				}

				break;
			}
			// Same steps as variant 0, except that radius is the half circle at r2 = width + 0.2
			// plus two gapWidth lengths, and asin falls back to width instead of innerRadius.
			case 1: {
				start = -1;
				end = -1;
				closed = false;
				flipped = false;
				points.clear();
				segments.clear();

				if (MathUtils.isGreater(Math.abs(this.length - 400), 5))
					break;

				r2 = width + 0.2;
				arcLength = (offset + width) * Math.PI;
				radius = Math.PI * r2 + gapWidth * 2;
				start = radius + arcLength + lane * 2;

				ArrayList<Double> buffer = new ArrayList<>(5);

				for (int i = 0; i < 5; i++) {
					buffer.add(0d);
				}

				// 收官点
				double arc = useArcSine ? Math.asin(strokeWidth / r2) : Math.asin(strokeWidth / width);

				end = radius * 0.5 + lane - arc * r2;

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
				double firstSegment = segments.get(0);

				if (MathUtils.isGreaterOrEqual(firstSegment, lane) && MathUtils.isLessOrEqual(firstSegment, lane + radius * 0.5)) {
					flipped = false;
				}

				if (MathUtils.isGreater(firstSegment, lane) && MathUtils.isLess(firstSegment, radius + lane + lane)) {
					segments.set(0, firstSegment - this.length + start);
					closed = true;
				}

				if (flipped && segments.get(3) < radius + lane + 0.1) {
					flipped = false;
				}

				if (flipped && segments.get(5) > lane - 0.1) {
					flipped = false;
				}

				if (flipped) {
					for (int i = 0; i < segments.size(); i++) {
						double segment = segments.get(i);

						if (segment >= lane + radius) {
							segment = segment + arcLength - radius;
						}

						points.add(i, segment);
					}
				}

				break;
			}
		}
	}
}

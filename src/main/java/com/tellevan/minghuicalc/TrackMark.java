/*
 * Places a labelled mark on a DoubleBendTrackGraphView: copies the given style, resets its radius
 * from the view's straight length and edges, and derives one position value from the style's type
 * and offset.
 */
package com.tellevan.minghuicalc;

public final class TrackMark {
	public final TrackPosition style;
	public final double position;
	public final String text;

	public TrackMark(DoubleBendTrackGraphView parent, String text, TrackPosition style) {
		this.text = text;
		double original_radius = parent.straightLength / 2.0 + parent.rightEdge + parent.topEdge + 0.2;
		this.style = style.clone();
		this.style.radius = original_radius;
		// Types 0 and 2 rescale the offset by the new radius over the passed style's radius;
		// offset 10 at radius 50, with a new radius of 100, becomes 20.
		if (style.type == 0 || style.type == 2)
			this.style.offset = style.offset * original_radius / style.radius;

		double original_length = parent.straightLength / 2.0 + parent.rightEdge + parent.topEdge + 0.2;
		double pos;

		// Types 1 to 3 add view distances to the offset, types 4 and 5 add lineWidth plus 1E06,
		// and any other type ignores the offset.
		switch (this.style.type) {
			case 0:
				pos = this.style.offset;
				break;
			case 1:
				pos = this.style.offset + parent.distanceToPoint(original_length);
				break;
			case 2:
				pos = this.style.offset + (parent.distanceToPoint(original_length) + parent.minY);
				break;
			case 3:
				pos = this.style.offset + (parent.distanceToPoint(original_length) * 2.0 + parent.minY);
				break;
			case 4:
				pos = this.style.offset + (parent.lineWidth + 1E06);
				break;
			case 5:
				pos = this.style.offset + (parent.lineWidth + 1E06 + parent.minY);
				break;
			default:
				// 其他类型不加偏移量
				pos = parent.minY / 2.0 + 1E06;
		}

		this.position = pos;
	}

	public static String getText(TrackMark mark) {
		return mark.text;
	}

	public static TrackPosition getStyle(TrackMark mark) {
		return mark.style;
	}

	/**
	 * 类型值不大于 3 时返回 true。
	 */
	public final boolean isCompact() {
		return this.style.type <= 3;
	}
}

/*
 * Geometry for a 2D segment between two Point2D ends: length, interpolation, projection, distance,
 * and intersection with another segment or a circle. It also makes in-place changes such as a
 * perpendicular offset, an end swap, a rotation and a length change. projectPoint underlies both
 * distanceTo and intersectCircle, and pointAt underlies setLengthFromStart. offsetCopy applies its
 * offset to clone() instead of to this segment.
 */
package com.tellevan.minghuicalc;


public final class LineSegment {
    // 一个Point2D类对象,代表这条线段的一个端点
    public Point2D start;
    // 另一个端点
    public Point2D end;
    /**
     * The endpoints are stored as clones of the arguments; a null point throws
     * NullPointerException here.
     */
    public LineSegment(Point2D start, Point2D end) {
        this.start = start.clone();
        this.end = end.clone();
    }

    // 获取线段的角度
    public final double getSlopeAngle() {
        Point2D q1 = start;
        Point2D q2 = end;
        double dx = q2.getXCoord() - q1.getXCoord();
        return androidx.activity.e_2.b(q1, q2.getYCoord(), dx);
    }

    // 克隆这个线段
    @Override
    public final LineSegment clone() {
        return new LineSegment(this.start, this.end);
    }

    // 和另一个点的距离
    public final double distanceTo(Point2D p) {
        // For segment (0,0)-(10,0) and p = (15,3) the projection is (15,0), which is 15 from start
        // against a length of 10; unless MathUtils.isLessOrEqual accepts that, the result is the
        // end distance √34 ≈ 5.83.
        Point2D projected = this.projectPoint(p);
        // Falls back to the nearer endpoint unless the projection passes MathUtils.isLessOrEqual
        // against the length from both ends. Otherwise the perpendicular distance is returned.
        if (!MathUtils.isLessOrEqual(projected.distanceTo(this.start), this.getLength()) ||
                !MathUtils.isLessOrEqual(projected.distanceTo(this.end), this.getLength())) {
            return Math.min(p.distanceTo(this.start), p.distanceTo(this.end));
        }
        return projected.distanceTo(p);
    }

    // 获取终点
    public final Point2D getEnd() {
        return this.end;
    }

    // 线段所在直线和一个圆的交点,如果没有就返回null
    // p是圆心,r是半径
    public final Point2D intersectCircle(double r, Point2D p) {
        // 圆心在直线上的投影
        Point2D center = this.projectPoint(p);
        double distance = center.distanceTo(p);
        // A centre farther than r from the line gives no intersection; exact equality is treated
        // as a tangent, so the projection itself is the single point.
        if (distance > r) return null;
        if (distance == r)
            return center;
        // 投影点到交点的距离
        double offset = Math.sqrt(r * r - distance * distance);
        double sx = this.start.getXCoord() - center.getXCoord();
        double sy = this.start.getYCoord() - center.getYCoord();
        // Below 1e-5 the start sits on the projection, so start minus projection has no usable
        // direction and the else branch builds one from the centre instead.
        if (Math.sqrt(sy * sy + sx * sx) >= 1e-5) {
            // 沿投影点到起点的方向,两侧各取一个交点
            Vector2 v1, v2;
            v1 = new Vector2(sx, sy, 0);
            v2 = new Vector2(-sx, -sy, 0);
            v1.setLength(offset);
            v2.setLength(offset);
            Point2D p1 = center.offset(v1.getX(), v1.getY());
            Point2D p2 = center.offset(v2.getX(), v2.getY());
            // 取离参考点较近的交点
            double x = this.start.getXCoord();
            double refX = androidx.activity.e_2.A(this.end, x, 2.0);
            double y = this.start.getYCoord();
            double refY = androidx.activity.e_2.C(this.end, y, 2.0);
            Point2D reference = new Point2D(refX, refY);
            if (p1.distanceTo(reference) > p2.distanceTo(reference))
                return p2;
            return p1;
        } else {
            // 起点与投影点重合时,把投影点到圆心的方向旋转90度作为直线方向
            double dx = p.getXCoord() - center.getXCoord();
            double dy = p.getYCoord() - center.getYCoord();

            Vector2 v1, v2;
            Vector2 line = new Vector2(0.0, 0.0, 0);
            line.x = Math.cos(Math.PI / 2) * dx - Math.sin(Math.PI / 2) * dy;
            line.y = androidx.activity.e_2.a(Math.PI / 2, dy, Math.sin(Math.PI / 2) * dx);
            // A circle centred on the start itself gives no such vector; the line runs from start to end.
            if (dx == 0.0 && dy == 0.0) line = new Vector2(this.start, this.end);
            v1 = line;
            v2 = new Vector2(-line.x, -line.y, 0);
            v1.setLength(offset);
            v2.setLength(offset);
            Point2D p1 = center.offset(v1.getX(), v1.getY());
            Point2D p2 = center.offset(v2.getX(), v2.getY());
            // 取离参考点较近的交点
            double x = this.start.getXCoord();
            double refX = androidx.activity.e_2.A(this.end, x, 2.0);
            double y = this.start.getYCoord();
            double refY = androidx.activity.e_2.C(this.end, y, 2.0);
            Point2D reference = new Point2D(refX, refY);
            if (p1.distanceTo(reference) > p2.distanceTo(reference))
                return p2;
            return p1;
        }
    }

    // 计算这条线和另一条线的交点,有就返回这个点,没有就返回null
    public final Point2D intersect(LineSegment a) {
        double p0_x = this.start.getXCoord();
        double p0_y = this.start.getYCoord();
        double p1_x = this.end.getXCoord();
        double p1_y = this.end.getYCoord();

        double p2_x = a.start.getXCoord();
        double p2_y = a.start.getYCoord();
        double p3_x = a.end.getXCoord();
        double p3_y = a.end.getYCoord();

        double s1_x = p1_x - p0_x;
        double s1_y = p1_y - p0_y;
        double s2_x = p3_x - p2_x;
        double s2_y = p3_y - p2_y;

        // denom is the cross product of the two directions; it is 0 for parallel or collinear
        // segments, overlapping ones included, or when either has zero length, and all of these
        // return null.
        double denom = -s2_x * s1_y + s1_x * s2_y;
        // 两线平行
        if (denom == 0) return null;

        double s, t;
        s = (-s1_y * (p0_x - p2_x) + s1_x * (p0_y - p2_y)) / denom;
        t = (s2_x * (p0_y - p2_y) - s2_y * (p0_x - p2_x)) / denom;

        if (s >= 0 && s <= 1 && t >= 0 && t <= 1)
        {
            return new Point2D(p0_x + (t * s1_x), p0_y + (t * s1_y));
        }
        return null;
    }

    // 求这条线上指定距离对应的点
    public final Point2D pointAt(double dist) {
        // Interpolation is not clamped: on (0,0)-(3,4), with length 5, dist 10 gives (6,8) and a
        // negative dist lands before start; a zero-length segment yields NaN coordinates.
        double percentage = dist / this.getLength();
        double x = this.start.getXCoord() + (this.end.getXCoord() - this.start.getXCoord()) * percentage;
        double y = this.start.getYCoord() + (this.end.getYCoord() - this.start.getYCoord()) * percentage;
        return new Point2D(x, y);
    }

    // 直线长度
    public final double getLength() {
        return this.start.distanceTo(this.end);
    }

    // 整条线向垂直于自身的方向平移offset
    public final void offsetPerpendicular(double offset) {
        if (offset == 0) return;
        Point2D q1 = this.start;
        Point2D q2 = this.end;
        // 这条线的方向
        double dx = q2.getXCoord() - q1.getXCoord();
        double dy = q2.getYCoord() - q1.getYCoord();

        // 选择逆时针还是顺时针方向,看是正还是负
        double perpendicularAngle;
        if (offset > 0)
            perpendicularAngle = Math.PI / 2;
        else
            perpendicularAngle = -Math.PI / 2;
        // 把方向旋转90度得到垂直方向
        Vector2 line = new Vector2(0.0, 0.0, 0);
        line.x = Math.cos(perpendicularAngle) * dx - Math.sin(perpendicularAngle) * dy;
        line.y = androidx.activity.e_2.a(perpendicularAngle, dy, Math.sin(perpendicularAngle) * dx);
        // 设置line的长度为offset绝对值,就可以把它加到端点上
        line.setLength(Math.abs(offset));

        this.start.translate(line.getX(), line.getY());
        this.end.translate(line.getX(), line.getY());
    }

    // 返回一条的偏移结果拷贝
    public final LineSegment offsetCopy(double dist) {
        LineSegment res = this.clone();
        res.offsetPerpendicular(dist);
        return res;
    }

    // 求点在这条线所在直线上的正交投影
    public final Point2D projectPoint(Point2D start) {
        Point2D q1 = this.start;
        // 计算目标点相对起点的坐标差
        double dx = start.getXCoord() - q1.getXCoord();
        double dy = start.getYCoord() - q1.getYCoord();
        // 这条线的方向向量
        Vector2 unit = new Vector2(this.start, this.end);
        // 点积除模长就得到投影的数值
        double u = (dx * unit.x + dy * unit.y) / unit.getLength();
        // 单位方向乘投影长度,在起点上平移就得到投影点
        unit.normalize();
        unit.scale(u);
        return this.start.offset(unit.getX(), unit.getY());
    }

    // 交换两个端点
    public final void swapEnds() {
        Point2D temp = this.start;
        this.start = this.end;
        this.end = temp;
    }

    // 以start为参考点,把end绕它旋转angle
    public final void rotateAround(double angle) {
        Point2D ref = this.start;
        this.end.rotateAround(angle, ref);
    }

    // 保持起点和方向不变,把长度改为length
    public final void setLengthFromStart(double length) {
        // Replaces end with the point pointAt returns, so a negative length puts the end on the
        // far side of start.
        Point2D newEnd = this.pointAt(length);
        this.end = newEnd;
    }

    // 获取起点
    public final Point2D getStart() {
        return this.start;
    }
}

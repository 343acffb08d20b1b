/*
 * Static one-line helpers shared by the screens: arithmetic on Point2D for angles, midpoints and
 * canvas scaling; trimmed reads of TextView text; string building; and small setters on
 * AnnotatedLine. None of them keeps state, and each reads only its arguments, except l, which also
 * reads the current display precision from AppState.
 */
package androidx.activity;

import android.widget.TextView;

import com.tellevan.minghuicalc.EventType;
import com.tellevan.minghuicalc.Point2D;
import com.tellevan.minghuicalc.graphic.model.AnnotatedLine;

import java.util.List;
import java.util.Set;

import app.AppState;
import draw.shape.DimensionDrawer;
import drawing.Scene;

/**
 * The app's small static helpers for strings, text fields and coordinates.
 */
public final class e_2 {

    // The y term of a rotation: cos(angle) * v + w.
    public static double a(double angle, double v, double w) {
        return Math.cos(angle) * v + w;
    }

    // Direction angle from p to a point at height y, dx to the side.
    public static double b(Point2D p, double y, double dx) {
        return Math.atan2(y - p.getYCoord(), dx);
    }

    // (p.x + x) / d; with d = 2 the x of the midpoint.
    public static double A(Point2D p, double x, double d) {
        // Worked example: p.x = 4, x = 6 and d = 2 give (4 + 6) / 2 = 5.
        return (p.getXCoord() + x) / d;
    }

    // (p.y + y) / d; with d = 2 the y of the midpoint.
    public static double C(Point2D p, double y, double d) {
        return (p.getYCoord() + y) / d;
    }

    // p.y * s1 * s2; with -1 and 1000 the canvas y of a model point.
    public static double D(Point2D p, double s1, double s2) {
        // Worked example: p.y = 0.25 with s1 = -1 and s2 = 1000 gives -250.
        return p.getYCoord() * s1 * s2;
    }

    // The k-th child from the end of a node's children.
    public static Object d(Object node, int k, List children) {
        // node is not read. With k = 1 it returns the last child, and with k = size it returns the
        // first; k = 0 or k above the size throws IndexOutOfBoundsException.
        return children.get(children.size() - k);
    }

    // Trimmed text of a field.
    public static String e(TextView view) {
        return view.getText().toString().trim();
    }

    public static String j(String a, String b) {
        return a + b;
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    // Appends the display number pattern ("%.3f" or "%.2f") and the suffix.
    public static String l(StringBuilder sb, String suffix) {
        // The result is a format pattern, not a formatted number, so the caller still has to pass
        // it to String.format. Worked example: with precision 3, sb holding "a=" and suffix " m"
        // give "a=%.3f m".
        return sb.append(AppState.formatPattern()).append(suffix).toString();
    }

    public static String m(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder n(String s) {
        return new StringBuilder(s);
    }

    // Colours a dimension line and adds its drawer to the scene.
    public static void s(AnnotatedLine line, int color, AnnotatedLine drawn, int kind, Scene scene) {
        line.setColor(color);
        scene.add(new DimensionDrawer(drawn, kind));
    }

    public static void t(AnnotatedLine line, int strokeWidth, boolean selected, int size) {
        line.setStrokeWidth(strokeWidth);
        line.setSelected(selected);
        line.setSize(size);
    }

    public static void v(Object obj) {
    }

    // True when the field's trimmed text is empty.
    public static boolean y(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    // True when the set of allowed item codes holds this event's code.
    public static boolean z(EventType type, Set set) {
        // contains compares with equals, so the set only matches when its elements have the same
        // boxed type that value() returns.
        return set.contains(type.value());
    }
}

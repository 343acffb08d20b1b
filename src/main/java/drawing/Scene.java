/*
 * Collects shape painters in a list and computes the one box that encloses all of their bounds.
 */
package drawing;

import com.tellevan.minghuicalc.graphic.model.BoundingBox;

import draw.shape.BaseShapePainter;

import java.util.ArrayList;

/**
 * The painters of one drawing, drawn in the order they were added.
 */
public final class Scene {
    /**
     * Public and mutable, so painters put straight into the list are measured by getBounds just
     * like those passed to add.
     */
    public final ArrayList<BaseShapePainter> shapes = new ArrayList<>();

    public final void add(BaseShapePainter painter) {
        shapes.add(painter);
    }

    /**
     * Union of the painters' bounds; empty boxes are skipped, so an empty scene gives an empty box.
     */
    public final BoundingBox getBounds() {
        BoundingBox bounds = new BoundingBox();
        for (BaseShapePainter painter : shapes) {
            BoundingBox box = painter.getBounds();
            // Skipping empty boxes keeps their min and max fields out of the union; a scene of
            // only empty painters returns the fresh box unchanged.
            if (!box.isEmpty()) {
                bounds.include(box.minX, box.minY);
                bounds.include(box.maxX, box.maxY);
            }
        }
        return bounds;
    }
}

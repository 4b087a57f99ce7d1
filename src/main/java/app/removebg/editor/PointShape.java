/*
 * Immutable brush shape for a dot at (startX, startY) with the given radius; it is compared,
 * hashed and printed by those three values.
 */
package app.removebg.editor;

public final class PointShape extends BrushShape {
    public final float startX;
    public final float startY;
    public final float radius;

    public PointShape(float f, float f2, float f3) {
        this.startX = f;
        this.startY = f2;
        this.radius = f3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointShape)) {
            return false;
        }
        PointShape pointShape = (PointShape) obj;
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, in line with
        // Float.hashCode below.
        return Float.compare(this.startX, pointShape.startX) == 0 && Float.compare(this.startY, pointShape.startY) == 0 && Float.compare(this.radius, pointShape.radius) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds startX times 31 and startY through r9.c_2.b, then adds Float.hashCode(radius).
        return Float.hashCode(this.radius) + r9.c_2.b(this.startY, Float.hashCode(this.startX) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Point(startX=");
        sb.append(this.startX);
        sb.append(", startY=");
        sb.append(this.startY);
        sb.append(", radius=");
        return sb.append(this.radius).append(")").toString();
    }
}

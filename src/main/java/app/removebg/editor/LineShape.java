/*
 * Immutable brush shape for a straight segment from (startX, startY) to (endX, endY); it is
 * compared, hashed and printed by its four coordinates.
 */
package app.removebg.editor;

public final class LineShape extends BrushShape {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public LineShape(float f, float f2, float f3, float f4) {
        this.startX = f;
        this.startY = f2;
        this.endX = f3;
        this.endY = f4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LineShape)) {
            return false;
        }
        LineShape lineShape = (LineShape) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, matching
        // Float.hashCode, so equal lines hash equally.
        return Float.compare(this.startX, lineShape.startX) == 0 && Float.compare(this.startY, lineShape.startY) == 0 && Float.compare(this.endX, lineShape.endX) == 0 && Float.compare(this.endY, lineShape.endY) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from Float.hashCode(startX) times 31, passes startY and then endX with 31 through
        // r9.c_2.b, and adds Float.hashCode(endY) last.
        return Float.hashCode(this.endY) + r9.c_2.b(this.endX, r9.c_2.b(this.startY, Float.hashCode(this.startX) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Line(startX=");
        sb.append(this.startX);
        sb.append(", startY=");
        sb.append(this.startY);
        sb.append(", endX=");
        sb.append(this.endX);
        sb.append(", endY=");
        return sb.append(this.endY).append(")").toString();
    }
}

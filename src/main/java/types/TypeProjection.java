/*
 * Abstract description of a type argument as a type, an integer variance and a star-projection
 * flag. Subclasses supply these values and the substitution, while the final equals, hashCode and
 * toString are built only from them.
 */
package types;

import substitution.Substitutor;
import ads.ui.TextBuilders;
import util.HashCombiner;

public abstract class TypeProjection {
    public abstract EmailSignInCoroutine getType();

    public abstract int getVariance();

    public abstract boolean isStarProjection();

    public abstract TypeProjection substitute(Substitutor substitutor);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }

        TypeProjection other = (TypeProjection) obj;
        if (this.isStarProjection() != other.isStarProjection()) {
            return false;
        }
        if (this.getVariance() != other.getVariance()) {
            return false;
        }

        return this.getType().equals(other.getType());
    }

    @Override
    public final int hashCode() {
        int result = HashCombiner.hash(this.getVariance());
        // After the variance hash, error types add a fixed 19, star projections add 17, and other
        // types add their own hash. For example, a star projection hashes to
        // HashCombiner.hash(variance) * 31 + 17.
        return TypeUtils.isErrorType(this.getType())
                ? result * 31 + 19
                : result * 31 + (this.isStarProjection() ? 17 : this.getType().hashCode());
    }

    @Override
    public final String toString() {
        if (this.isStarProjection()) {
            return "*";
        }
        // Variance 1 prints as the bare type. Every other variance prints its TextBuilders label
        // and a space before the type.
        if (this.getVariance() == 1) {
            return this.getType().toString();
        }
        return TextBuilders.toLabel(this.getVariance()) + " " + this.getType();
    }
}

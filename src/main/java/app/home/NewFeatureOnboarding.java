/*
 * value type carrying one FeatureType; equality, hash and text form all derive from that field
 * alone
 */
package app.home;

import app.erase.nav.FeatureType;

public final class NewFeatureOnboarding extends DealBase {
    public final FeatureType type;

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewFeatureOnboarding)) {
            return false;
        }
        // reference comparison of the two FeatureType values, consistent with hashCode, which is
        // taken from the same field
        return this.type == ((NewFeatureOnboarding) other).type;
    }

    @Override
    public final String toString() {
        return "NewFeatureOnboarding(type=" + this.type + ")";
    }

    public NewFeatureOnboarding(FeatureType type) {
        this.type = type;
    }
}

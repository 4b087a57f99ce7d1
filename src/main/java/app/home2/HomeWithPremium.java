/*
 * route value holding one boolean, with equality, hash and text form all based on that boolean
 * alone
 */
package app.home2;

public final class HomeWithPremium extends HomeRoute {
    public final boolean shouldOpenPremium;

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.shouldOpenPremium);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeWithPremium)) {
            return false;
        }
        return this.shouldOpenPremium == ((HomeWithPremium) other).shouldOpenPremium;
    }

    @Override
    public final String toString() {
        // the text uses the name Home rather than the class name, for example
        // Home(shouldOpenPremium=true)
        return "Home(shouldOpenPremium=" + this.shouldOpenPremium + ")";
    }

    public HomeWithPremium(boolean shouldOpenPremium) {
        this.shouldOpenPremium = shouldOpenPremium;
    }
}

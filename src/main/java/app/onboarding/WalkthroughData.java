/*
 * Immutable value holding the before and after image paths and an int title for a walkthrough
 * page, with equality, hashing and a text form over all three fields.
 */
package app.onboarding;



public final class WalkthroughData {

  public final String beforeImagePath;
  public final String afterImagePath;
  public final int title;

  public WalkthroughData(String beforeImagePath, String afterImagePath, int title) {
    this.beforeImagePath = beforeImagePath;
    this.afterImagePath = afterImagePath;
    this.title = title;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof WalkthroughData)) {
      return false;
    } else {
      WalkthroughData otherData = (WalkthroughData) other;
      // Both paths are dereferenced on this side, so they must not be null here; a null path on
      // the other object just makes the result false.
      if (!this.beforeImagePath.equals(otherData.beforeImagePath)) {
        return false;
      } else if (!this.afterImagePath.equals(otherData.afterImagePath)) {
        return false;
      } else {
        return this.title == otherData.title;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Example: paths hashing to 1 and 2 with title 5 give (1*31+2)*31+5 = 1028.
    return (this.beforeImagePath.hashCode() * 31 + this.afterImagePath.hashCode()) * 31
        + Integer.hashCode(this.title);
  }

  @Override
  public final String toString() {
    return new StringBuilder("WalkthroughData(beforeImagePath=")
        .append(this.beforeImagePath)
        .append(", afterImagePath=")
        .append(this.afterImagePath)
        .append(", title=")
        .append(this.title)
        .append(")")
        .toString();
  }
}

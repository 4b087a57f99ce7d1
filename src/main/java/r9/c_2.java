package r9;

/** Hash helper the minifier outlined from the app's data classes. */
public final class c_2 {
    private c_2() {
    }

    /**
     * One step of a data class hash: adds the hash of {@code value} to {@code accumulated} and
     * multiplies by {@code multiplier}, i.e. {@code (accumulated + Float.hashCode(value)) * multiplier}.
     */
    public static int b(float value, int accumulated, int multiplier) {
        return (accumulated + Float.hashCode(value)) * multiplier;
    }
}

/*
 * Holds the qualified name for "kotlin.suspend" and builds a member id for "suspend" under the
 * base root package.
 */
package app.dispatch3;

public abstract class CoroutineNames {
    public static final naming.QualifiedName suspendFqName = new naming.QualifiedName("kotlin.suspend");

    static {
        new naming.MemberId(defaults.RootPackages.base, naming.SimpleName.of("suspend"));
    }
}

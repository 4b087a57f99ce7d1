/*
 * Builds a Resolver for the LookupKey it is given.
 */
package app.dispatch3;

public interface ResolverFactory {
    Resolver create(naming.LookupKey name);
}

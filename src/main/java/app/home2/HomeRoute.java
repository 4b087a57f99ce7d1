/*
 * empty abstract base type that route values such as HomeWithPremium extend
 */
package app.home2;

public abstract class HomeRoute {
}

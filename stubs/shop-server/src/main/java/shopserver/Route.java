// Part of the shop server stand-in (stubs/shop-server): one API route.
package shopserver;

/**
 * Answers one route. The returned object becomes the "data" of a {"code":"1"} envelope; throw
 * {@link ApiError} for any other code.
 */
@FunctionalInterface
public interface Route {
    Object handle(Req req) throws Exception;
}

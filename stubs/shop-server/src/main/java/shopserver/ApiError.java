// Part of the shop server stand-in (stubs/shop-server): an error answer.
package shopserver;

/**
 * Thrown by a route to answer {"code":code,"msg":msg}: "3" means the login has expired, "0" is a
 * plain error.
 */
public class ApiError extends RuntimeException {
    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }
}

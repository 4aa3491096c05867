/*
 * Holds an integer error code and its message; both are set only by the constructor and read back
 * through getters.
 */
package unnamed;

public class ApiErrorInfo {
    /**
     * 错误码
     */
    private int code;
    /**
     * 错误消息
     */
    private String message;

    public ApiErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

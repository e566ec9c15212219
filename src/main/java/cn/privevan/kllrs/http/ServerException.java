/*
 * Unchecked, so callers need not declare it; getCode gives the server's numeric error code
 * alongside the message.
 */
package cn.privevan.kllrs.http;

/**
 * 服务器返回的错误：result.code 不为 0 时由响应处理类抛出，code 为服务器的错误码，message 为错误信息
 */
public class ServerException extends RuntimeException {

    private int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

/*
 * Generic envelope whose result type T is fixed by the caller; error and result are separate
 * fields that start as null, so an object can hold either, both or neither.
 */
package cn.privevan.kllrs.bean;

/**
 * 响应外壳：{"error": {"code", "message"} | null, "result": T}（http/ResponseProcess 读取）
 */
public class BaseResponse<T> {

    private ErrorBean error;
    private T result;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created and filled without an enclosing BaseResponse; a code
     * that was never set reads as 0.
     */
    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

/*
 * Generic envelope that nests everything under one field: the status code, the message and the
 * payload of type T all live in ResultBean, so the payload is reached as getResult().getData().
 */
package cn.privevan.kllrs.bean;

/**
 * 响应外壳：{"result": {"code", "message", "data": T}}，code 为 0 表示成功（http/TestResponseProcess3 读取）
 */
public class BaseResponse2<T> {

    /**
     * Null until set, so calling getResult().getCode() on an object whose result was never filled
     * throws NullPointerException.
     */
    private ResultBean<T> result;

    public ResultBean<T> getResult() {
        return result;
    }

    public void setResult(ResultBean<T> result) {
        this.result = result;
    }

    /**
     * ResultBean declares its own type parameter, separate from the outer T; the field above ties
     * the two together by being declared as ResultBean<T>.
     */
    public static class ResultBean<T> {
        private int code;
        private String message;
        private T data;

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

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}

package cn.telviza.serveradapter.model;

/**
 * An answer of the login server with its data.
 */
public class Response<T> extends ResponseEmpty {
    /**
     * Callers check for code 100000 and non-null data before they use this.
     */
    private T data;

    public T getData() {
        return data;
    }
}

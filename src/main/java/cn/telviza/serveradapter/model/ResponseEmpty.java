package cn.telviza.serveradapter.model;

/**
 * An answer of the login server without data: code 100000 is success, 100003 a lost session.
 */
public class ResponseEmpty {
    /**
     * This stays 0 when the answer has no code, which is neither success nor a lost session.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

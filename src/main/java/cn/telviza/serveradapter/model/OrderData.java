package cn.telviza.serveradapter.model;

/**
 * A created order: what the pay platform's SDK is handed.
 */
public class OrderData {
    /**
     * It is never parsed here, because its format belongs to the pay platform.
     */
    private String platformOrderInfo;

    public String getPlatformOrderInfo() {
        return platformOrderInfo;
    }
}

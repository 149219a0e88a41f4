/*
 * Holds the user record that login and getUserInfo return, with the session token and VIP state;
 * only some fields have getters.
 */
package cn.telviza.serveradapter.model;

/**
 * The signed-in user as the login server knows it.
 */
public class LoginData {
    private long id;
    private String token;
    private String nickName;
    private String avatar;
    private boolean vip;
    private VipInfo vipInfo;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public boolean isVip() {
        return vip;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * Keeps the VIP end time as the string the server sends; nothing here parses it.
     */
    public static class VipInfo {
        private String vipEndTime;

        public String getVipEndTime() {
            return vipEndTime;
        }
    }
}

package cn.telviza.serveradapter.model;

/**
 * A login request: type 12 WeChat (code), 13 QQ (openId and profile), 14 SMS (tel and code).
 */
public class LoginEntity {
    /**
     * Type is sent as a string code. Fields the chosen type does not use stay null.
     */
    public String type;
    public String code;
    public String tel;
    public String openId;
    public String nickName;
    public String avatar;
    public String sex;
}

/*
 * Stand-in for the device API (ServerManager.BASE_URL): registers installs by uuid with their
 * device info, hands registered ones a Baidu token, and answers the ad switch and the banners.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceApiServer extends StandInServer {
    private final JSONObject data;
    private final BaiduSpeechServer baidu;
    /**
     * The registered installs: uuid to the device info it was registered with.
     */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    DeviceApiServer(JSONObject data, BaiduSpeechServer baidu) {
        this.data = data;
        this.baidu = baidu;
    }

    @Override
    protected void handle(Request request) throws Exception {
        String path = request.path;
        if (path.startsWith("/voice/api/register/")) {
            String uuid = path.substring("/voice/api/register/".length());
            devices.put(uuid, request.json());
            request.sendJson(resp(0, uuid));
        } else if (path.startsWith("/voice/api/token/")) {
            String uuid = request.form().getOrDefault("uuid", "");
            request.sendJson(devices.containsKey(uuid) ? resp(0, baidu.issueToken()) : resp(1001, null));
        } else if (path.equals("/config")) {
            JSONArray adChannels = data.getJSONArray("ad_channels");
            boolean ad = false;
            for (int i = 0; i < adChannels.length(); i++) {
                ad |= adChannels.getString(i).equals(request.query.get("cn"));
            }
            request.sendJson(new JSONObject().put("ad", ad));
        } else if (path.equals("/voice/api/banner")) {
            JSONArray banners = new JSONArray();
            JSONArray source = data.getJSONArray("banners");
            for (int i = 0; i < source.length(); i++) {
                JSONObject banner = source.getJSONObject(i);
                banners.put(new JSONObject().put("id", banner.getInt("id")).put("title", banner.getString("title"))
                        .put("imageUrl", banner.getString("image_url")).put("type", banner.getInt("type"))
                        .put("paramter", banner.getString("paramter")));
            }
            request.sendJson(resp(0, banners));
        } else {
            request.send(404, "text/plain", new byte[0]);
        }
    }

    private static JSONObject resp(int code, Object data) throws Exception {
        return new JSONObject().put("code", code).put("data", data == null ? JSONObject.NULL : data);
    }
}

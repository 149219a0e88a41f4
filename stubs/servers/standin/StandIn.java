/*
 * Starts the stand-in servers once (voice API, file host, device API, Baidu speech, login server)
 * from the data file, points the app's hosts at them, and sets up what the Robolectric host needs
 * to play sound files. Used by the start class and the tests.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.telviza.serveradapter.UserCenter;

import com.calroren.voice.http.HttpGlobal;
import com.calroren.voice.http.api.ServerManager;
import com.calroren.voice.util.RbFileHepler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class StandIn {
    public static BaiduSpeechServer baidu;
    public static FileHostServer fileHost;
    public static VoiceApiServer voiceApi;
    public static DeviceApiServer deviceApi;
    public static LoginServer login;

    private StandIn() {
    }

    /**
     * Before the app reads its hosts: the servers once a JVM, the hosts pointed at them.
     */
    public static synchronized void start() throws Exception {
        if (voiceApi == null) {
            JSONObject data = new JSONObject(new String(read(StandIn.class.getResourceAsStream("/standin/voice-data.json")),
                    StandardCharsets.UTF_8));
            baidu = new BaiduSpeechServer();
            fileHost = new FileHostServer();
            voiceApi = new VoiceApiServer(data, fileHost.url(), baidu);
            deviceApi = new DeviceApiServer(data, baidu);
            login = new LoginServer(data);
            warmUp();
        }
        HttpGlobal.baseHost = voiceApi.url() + "api/";
        HttpGlobal.baseWebHost = voiceApi.url();
        HttpGlobal.baseFileHost = fileHost.url();
        HttpGlobal.baiduVopUrl = baidu.url() + "server_api";
        HttpGlobal.baiduTtsUrl = baidu.url() + "text2audio";
        ServerManager.BASE_URL = deviceApi.url();
        // Robolectric's MediaPlayer plays a file for as long as its WAV data lasts
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(
                (int) Math.max(100, (new File(dataSource.toString()).length() - 44) / 32), 0));
    }

    /**
     * One request to each kind of answer, so that the servers have loaded their classes before
     * the app's clients, whose timeouts are short, ask them (under emulation that takes a while).
     */
    private static void warmUp() throws IOException {
        String api = voiceApi.url() + "api/";
        for (String[] request : new String[][]{{api + "index2", "{}"}, {api + "packages3", "{\"category_id\":1,\"page\":1}"},
                {api + "package2", "{\"package_id\":101}"}, {api + "search2", "{\"keyword\":\"\u5403\"}"},
                {api + "hot-keywords", null}, {api + "baidu/token", null}, {deviceApi.url() + "config?cn=none", null},
                {login.url() + "product/list", null}, {fileHost.url() + "voice/v1.wav", null}}) {
            HttpURLConnection connection = (HttpURLConnection) new URL(request[0]).openConnection();
            if (request[1] != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(request[1].getBytes(StandardCharsets.UTF_8));
            }
            read(connection.getInputStream());
        }
    }

    /**
     * After the Application has made UserCenter, before the login service is first built.
     */
    public static void pointLoginServer(Context context) {
        UserCenter.getInstance(context).setUrl(login.url());
    }

    /**
     * Runs the main looper, its clock kept to real time, until the condition holds, as the app's
     * answers arrive from other threads; false after timeoutMillis (times standin.slowdown, which
     * an emulated JVM raises).
     */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis * Long.getLong("standin.slowdown", 1);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return RbFileHepler.getInputStreamContent(stream);
        }
    }
}

/*
 * Stand-in for Baidu speech (no served package recognises or speaks Chinese): the recogniser
 * answers a transcript made from the audio it gets, its length; text-to-speech answers a WAV file
 * with one tone a character. Both take only the tokens this stand-in has handed out.
 */
package standin;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduSpeechServer extends StandInServer {
    static final int SAMPLE_RATE = 16000;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    String issueToken() {
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        return token;
    }

    @Override
    protected void handle(Request request) throws Exception {
        if (request.path.equals("/server_api")) {
            recognize(request);
        } else if (request.path.equals("/text2audio")) {
            synthesize(request);
        } else {
            request.send(404, "text/plain", new byte[0]);
        }
    }

    private void recognize(Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject answer = new JSONObject().put("sn", UUID.randomUUID().toString());
        byte[] speech = Base64.decode(body.optString("speech"), Base64.DEFAULT);
        if (!tokens.contains(body.optString("token"))) {
            answer.put("err_no", 3302).put("err_msg", "authentication failed.");
        } else if (speech.length == 0 || speech.length != body.optInt("len")) {
            answer.put("err_no", 3300).put("err_msg", "speech length invalid.");
        } else {
            int rate = body.optInt("rate", SAMPLE_RATE);
            // Baidu transcribes the speech; this only reports its length, taking 44 bytes as a WAV
            // header and 2 bytes a sample: 64,044 bytes at rate 16000 give (64044 - 44) / 32000 =
            // 2.0 s.
            double seconds = Math.max(0, speech.length - 44) / (2.0 * rate);
            answer.put("err_no", 0).put("err_msg", "success.")
                    .put("result", new JSONArray().put(String.format("这段录音长%.1f秒", seconds)));
        }
        // Baidu's answer comes as Latin-1 text, which the app turns back into UTF-8
        request.send(200, "application/json; charset=iso-8859-1", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void synthesize(Request request) throws Exception {
        Map<String, String> query = request.query;
        if (!tokens.contains(query.get("tok"))) {
            request.sendJson(new JSONObject().put("err_no", 502).put("err_msg", "token invalid"));
            return;
        }
        // the app encodes the text twice
        String text = decode(query.getOrDefault("tex", ""));
        int per = Integer.parseInt(query.getOrDefault("per", "0"));
        int speed = Integer.parseInt(query.getOrDefault("spd", "5"));
        // At the default speed 5 each character gets 16000 * 3 / 15 = 3200 samples, 0.2 s; aue is
        // ignored and WAV always comes back, whereas Baidu's default answer is MP3.
        int toneLength = SAMPLE_RATE * 3 / (10 + speed);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        ByteBuffer sample = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        for (int c = 0; c < text.length(); c++) {
            double frequency = 180 + (text.charAt(c) % 24) * 15 + per * 40;
            for (int i = 0; i < toneLength; i++) {
                double fade = Math.min(1, Math.min(i, toneLength - i) / 400.0);
                sample.clear();
                sample.putShort((short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 8000 * fade));
                pcm.write(sample.array());
            }
        }
        byte[] data = pcm.toByteArray();
        ByteBuffer wav = ByteBuffer.allocate(44 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data.length).put(data);
        request.send(200, "audio/wav", wav.array());
    }
}

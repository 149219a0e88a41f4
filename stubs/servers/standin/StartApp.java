/*
 * The start: runs the app under Robolectric as its users run it (the Application from the
 * manifest, then the launcher activity) against the stand-in servers, writes the main screen to
 * target/main-screen.png, prints the screen's texts and what the first-run handshake stored, and
 * keeps the app running for start.seconds (default 30).
 * Run with: mvn -q test-compile exec:exec@start
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroren.voice.MainActivity;
import com.calroren.voice.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandIn.start();
        StandIn.pointLoginServer(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        StandIn.await(() -> SpUtil.getBaiduToke(activity) != null && preferences.contains("ad"), 60_000);
        StandIn.await(() -> false, 3_000);
        System.out.println("handshake: uuid=" + preferences.getString("uuid", null)
                + " registered=" + StandIn.deviceApi.devices.containsKey(preferences.getString("uuid", ""))
                + " baiduToken=" + SpUtil.getBaiduToke(activity) + " adSwitch=" + SpUtil.getAdSwitch(activity));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("texts:" + texts);

        long seconds = Long.getLong("start.seconds", 30);
        System.out.println("running for " + seconds + " s");
        StandIn.await(() -> false, seconds * 1000);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

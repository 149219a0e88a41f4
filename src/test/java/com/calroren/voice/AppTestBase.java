package com.calroren.voice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telviza.serveradapter.UserCenter;

import com.calroren.voice.http.FetchStratgyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/**
 * The app against the stand-in servers, as the start runs it. Robolectric makes a new Application
 * and store for every test but keeps static fields, so the process-wide singletons that hold
 * state of the last app are let go after each test, and its activities are destroyed.
 */
public abstract class AppTestBase {
    /**
     * Every activity a test launches, so each one is torn down after it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        // StandIn starts before any activity. The login server is pointed at it for this test's
        // Application, which Robolectric makes anew each time.
        StandIn.start();
        StandIn.pointLoginServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetTheApp() throws Exception {
        // The order is pause, stop, destroy, as the lifecycle leaves a resumed activity.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException finishedBefore) {
                // an activity that finished itself has gone through these already
            }
        }
        // These statics are cleared by name through reflection. A renamed field makes
        // getDeclaredField throw NoSuchFieldException, failing every test in @After.
        setStatic(UserCenter.class, "_instance");
        setStatic(UserCenter.class, "innerInstance");
        setStatic(FetchStratgyManager.class, "fetchStratgyManager");
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Polls for up to 20 s and returns false on timeout instead of throwing, so callers assert on
     * the result.
     */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        return StandIn.await(condition, 20_000);
    }

    /**
     * A finger's tap on a list item, for the lists that take item clicks from touches.
     */
    protected static void tap(RecyclerView list, int position) throws InterruptedException {
        // Scrolling lays the item out only on a later pass, so its holder is awaited before use.
        list.scrollToPosition(position);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the item in list coordinates. For example, left 0 and width 1080 give x
        // 540.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same point: a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Clicks the first shown view under root whose text is the given one.
     */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View findText(View view, String text) {
        // contentEquals compares any CharSequence, so a styled text matches as well as a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth first, with children in order; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets a static field to null. setAccessible lets a private field be written.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}

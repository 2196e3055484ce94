/*
 * Single Robolectric test that drives the app by hand: it launches the manifest's launcher
 * activity through AppTestBase.launchIntent, then runs each semicolon-separated call from the
 * calls property in order. After each call it idles the main looper, keeps the latest activity
 * started for result so that a later @result can answer it, and prints every plainly started
 * activity. invoke maps a call word to a public static method by name and argument count. Logs go
 * to standard output, so SDK and bridge messages print alongside the results.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host's part. Launches the manifest's launcher activity (with -Dlink as its data),
 * then calls its public static methods as the game's scripts do, from -Dcalls:
 * mvn test -Dtest=AppHost -Dcalls="getAppChannel;shareText Invite Hello"
 * "@grant PERMISSION" grants a permission; "@result CODE [key=value ...]" answers the last activity
 * started for result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        // link may be null, in which case the intent carries no data.
        Intent launch = AppTestBase.launchIntent(System.getProperty("link"));
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ShadowActivity activity = shadowOf(Robolectric.buildActivity(launcher, launch).setup().get());
        ShadowActivity.IntentForResult lastForResult = null;
        // An unset calls property gives one empty word, which the isEmpty branch skips, so only
        // the launch runs.
        for (String call : System.getProperty("calls", "").split(";")) {
            // Splitting on runs of spaces turns "shareText Invite Hello" into the name shareText
            // and the args [Invite, Hello], so an argument cannot contain a space.
            String[] words = call.trim().split(" +");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].equals("@grant")) {
                shadowOf(application).grantPermissions(args);
            } else if (words[0].equals("@result")) {
                Intent data = new Intent();
                // args[0] is the result code, so extras start at index 1. Each key=value is split
                // at its first '=', so a value may itself contain '='.
                for (int i = 1; i < args.length; i++) {
                    String[] pair = args[i].split("=", 2);
                    data.putExtra(pair[0], pair[1]);
                }
                // lastForResult is set only after a call has started an activity for result, so
                // @result must follow such a call.
                activity.receiveResult(lastForResult.intent, Integer.parseInt(args[0]), data);
            } else if (!words[0].isEmpty()) {
                System.out.println(words[0] + "(" + String.join(", ", args) + ") -> " + invoke(launcher, words[0], args));
            }
            // Idling first lets posted work finish before the started activities are collected.
            shadowOf(Looper.getMainLooper()).idle();
            // Draining the queue keeps only the most recent request, so @result always answers the
            // latest one.
            for (ShadowActivity.IntentForResult started; (started = activity.getNextStartedActivityForResult()) != null; ) {
                lastForResult = started;
            }
            for (Intent started; (started = activity.getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started.toUri(0));
            }
        }
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Calls the public static method of that name and arity, as the engine's reflection bridge does. */
    private static Object invoke(Class<?> type, String name, String[] words) throws Exception {
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (!method.getName().equals(name) || params.length != words.length) continue;
            Object[] args = new Object[words.length];
            for (int i = 0; i < words.length; i++) {
                // Only int, long and boolean parameters are converted; any other type receives the
                // word as a String. For example, "setOrientation 1" calls setOrientation(int) with
                // 1, and a word that does not parse as a number throws NumberFormatException.
                args[i] = params[i] == int.class ? Integer.valueOf(words[i])
                        : params[i] == long.class ? Long.valueOf(words[i])
                        : params[i] == boolean.class ? Boolean.valueOf(words[i]) : words[i];
            }
            // The first matching method wins; among overloads of the same arity, the order is
            // whatever getMethods returns, which Java does not specify.
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(name + " with " + words.length + " parameters");
    }
}

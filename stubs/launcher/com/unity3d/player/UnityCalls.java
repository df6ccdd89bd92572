// Stand-in for Unity's part of calling the game's Java side. It starts GameMainActivity under
// Robolectric from the manifest's launcher entry, then reads standard input line by line, each a
// static method of GameMainActivity and its arguments, and calls it by name as Unity's
// AndroidJavaClass.CallStatic does (private statics too). "back" sends the BACK key. The log, with
// Unity's messages, goes to standard output.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityCalls {
    public static void main(String[] args) {
        List<Failure> failures = JUnitCore.runClasses(UnityCalls.class).getFailures();
        failures.forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric's main thread would keep the JVM alive.
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity game = start(launchIntent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("back")) {
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (!words[0].isEmpty()) {
                call(game, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            for (Intent next; (next = shadowOf(game).getNextStartedActivity()) != null; ) {
                Activity started = start(next);
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                if (started.isFinishing()) {
                    System.out.println("== " + started.getClass().getSimpleName() + " finished, back to the game");
                }
            }
        }
    }

    /** The intent Android starts the app with: the manifest's MAIN/LAUNCHER entry, resolved. */
    static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        return launch.setClassName(app, launcher.activityInfo.name);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== starting " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Calls the static of that name whose non-Context parameters match the words in number. */
    private static void call(Activity game, String name, String[] words) throws IllegalAccessException {
        for (Method method : GameMainActivity.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long wordsWanted = Arrays.stream(types).filter(type -> type != Context.class).count();
            // Only the count of non-Context parameters is compared, so among overloads with the
            // same count the first one reflection lists gets called; Unity's CallStatic instead
            // picks the method from the types of the arguments it is given.
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers()) || wordsWanted != words.length) {
                continue;
            }
            Object[] args = new Object[types.length];
            method.setAccessible(true);
            try {
                for (int i = 0, word = 0; i < types.length; i++) {
                    // Context parameters get the game activity in place of a passed argument.
                    // Words become boolean or int for those types, and anything else is passed as
                    // a String. parseBoolean turns any word other than true, in any case, into
                    // false.
                    args[i] = types[i] == Context.class ? game
                            : types[i] == boolean.class ? Boolean.parseBoolean(words[word++])
                            : types[i] == int.class ? Integer.parseInt(words[word++]) : words[word++];
                }
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("== " + name + " returned " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println("== " + name + " threw " + e.getCause());
            } catch (NumberFormatException e) {
                System.out.println("== " + name + ": " + e.getMessage());
            }
            return;
        }
        System.out.println("== no static method " + name + " taking " + words.length + " arguments");
    }
}

/*
 * Replays a call script against AppActivity, printing each line, its result and any new toast to
 * stdout. It seeds a random ANDROID_ID and routes every Log line to stdout before setup(). Each
 * line goes to the clipboard, to a lifecycle step, or through reflection to a static JNI method.
 * step() and end() share the stage field, so when the script ends or the activity starts
 * finishing, end() runs only the lifecycle steps still missing.
 */
package com.velterel.guaji;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;

import com.velterel.guaji.util.JNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Starts the app on Robolectric's device and plays the calls of the file named by -Dcalls, one a line:
 * "name arg|arg|..." calls that JNI method as the game's script side would, "copy TEXT" puts TEXT on the
 * clipboard, and pause, resume, stop, restart, start and destroy run that step of the activity's life.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** After a step of life: 0 resumed, 1 started or paused, 2 stopped, 3 destroyed. */
    private static final List<String> STAGES = Arrays.asList("resume", "start pause restart", "stop", "destroy");
    /**
     * Indexed by stage: from stage s, end() runs REST[s] through REST[2]; after "pause" (stage 1)
     * that is stop, then destroy.
     */
    private static final String[] REST = {"pause", "stop", "destroy"};

    private ActivityController<AppActivity> controller;
    /**
     * Starts at 0 because setup() leaves the activity resumed.
     */
    private int stage;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        ShadowLog.stream = System.out;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("started; toast: " + ShadowToast.getTextOfLatestToast());
        // If -Dcalls is unset, Paths.get receives null and the test fails before any line runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            // With a limit of 2, only the first space splits, so "copy a b" copies "a b".
            String[] call = line.split(" ", 2);
            // The count taken beforehand lets only a toast shown by this line be printed.
            int toasts = ShadowToast.shownToastCount();
            try {
                if (call[0].equals("copy")) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("copy", call.length > 1 ? call[1] : ""));
                } else if (STAGES.stream().anyMatch(s -> s.contains(call[0]))) {
                    step(call[0]);
                } else {
                    // A limit of -1 keeps empty fields, so "pay Gems|60 gems||o3|gem60" passes
                    // five arguments with an empty price. A bare name calls the no-argument
                    // method.
                    Object[] args = call.length > 1 ? call[1].split("\\|", -1) : new String[0];
                    Class<?>[] types = new Class<?>[args.length];
                    Arrays.fill(types, String.class);
                    // Every parameter type is String, so a method taking other types, or a wrong
                    // argument count, is not found and ends in the generic failure branch.
                    Method method = JNI.class.getMethod(call[0], types);
                    Object result = method.invoke(null, args);
                    System.out.println(call[0] + (method.getReturnType() == void.class ? " done"
                            : " returned " + (result == null ? null : "\"" + result + "\"")));
                }
            } catch (InvocationTargetException e) {
                System.out.println(call[0] + " threw " + e.getCause());
            } catch (Exception e) {
                System.out.println(call[0] + " failed: " + e);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // For example, after closeGame the remaining lines are skipped.
            if (controller.get().isFinishing()) {
                end("the activity is finishing");
                return;
            }
        }
        end("the calls are done");
    }

    private void step(String name) throws Exception {
        // The word itself names ActivityController's no-argument method, such as pause() or
        // restart().
        ActivityController.class.getMethod(name).invoke(controller);
        // "restart" and "start" both live in entry 1, so either leaves stage at 1.
        for (int i = 0; i < STAGES.size(); i++) {
            if (STAGES.get(i).contains(name)) {
                stage = i;
            }
        }
    }

    private void end(String why) throws Exception {
        // Stage 3 means already destroyed, so there is nothing left to print or run.
        if (stage < 3) {
            System.out.println(why + ": " + String.join(", ", Arrays.copyOfRange(REST, stage, 3)) + " as Android would");
        }
        for (int i = stage; i < 3; i++) {
            step(REST[i]);
        }
    }
}

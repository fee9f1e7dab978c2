/*
 * Follows the chain of screens. Each screen is built from the intent the previous one started,
 * until no started intent is left. show prints every visible, non-empty TextView depth-first. The
 * optional login step fills both fields, clicks, and waits for the result before the next intent
 * is read.
 */
package com.ai.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.ui.assispoor.main.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as a phone would (not part of the test suite): the stand-in backend, the
 * Application from the manifest, the launcher activity, then each screen it opens, printing what
 * each shows. With -Dlogin=USER:PASSWORD it logs in on the login screen.
 * mvn test -Dtest=AppRun [-Dlogin=zhangsan:123456]
 */
public class AppRun extends AppTest {

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(screen);
        // Advances the main looper's clock by 1.5 s so that work posted with a delay up to that
        // long can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen);
            String login = System.getProperty("login");
            // The property is split on ':' into user and password, so a value without ':' throws.
            if (login != null && screen.findViewById(R.id.login_btn) != null) {
                ((EditText) screen.findViewById(R.id.edt_username)).setText(login.split(":")[0]);
                ((EditText) screen.findViewById(R.id.edt_password)).setText(login.split(":")[1]);
                screen.findViewById(R.id.login_btn).performClick();
                final Activity waiting = screen;
                // Waits until the login screen finishes, starts another screen or has window
                // focus.
                await(() -> waiting.isFinishing() || shadowOf(waiting).peekNextStartedActivity() != null || waiting.hasWindowFocus());
                // A further short sleep and an idle let late posts from the login settle before
                // the next intent is read.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

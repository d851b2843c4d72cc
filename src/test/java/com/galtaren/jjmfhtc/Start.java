package com.galtaren.jjmfhtc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The README's start command: the server stand-in on 127.0.0.1 (port from -Dport, 18080 by default), then the
 * app's launcher activity under Robolectric, pointed at it by the setting jjmfhtc.server; prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("port", 18080);
        StubServer server = StubServer.start(port);
        // Set before the activity is built, so that any code run during setup() already finds this
        // address.
        System.setProperty("jjmfhtc.server", "127.0.0.1:" + port);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest's launch intent; if no launcher activity is
        // declared, launcher is null and this line throws.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("Launcher screen: " + screen.getSimpleName() + ", server stand-in on 127.0.0.1:" + port);
        print(activity.getWindow().getDecorView());
        assertEquals("Login", screen.getSimpleName());
        server.stop();
    }

    /**
     * Depth-first walk: an invisible or gone view is skipped along with all its children. A
     * TextView with empty text shows its hint in brackets, so an empty field hinted Password
     * prints [Password], and one with neither text nor hint prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (shown.length() > 0) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

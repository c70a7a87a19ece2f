/*
 * Looks up the launcher activity's class by name, runs it through its full start-up and drains
 * posted work. It then prints the visible view tree, indented two spaces per depth level, and
 * draws the decor view into a bitmap that is saved as a PNG.
 */
package com.dalneno.foregroundpaper.mainbundle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test run): Robolectric, the app's host here, starts the
 * launcher activity as a phone's launcher would, lists each shown view and writes the screen to
 * target/screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch intent, so this follows whichever activity
        // the manifest marks as the launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap takes the decor view's laid-out size. Under the 360 by 640 dp xhdpi
        // qualifiers, at density 2.0, the screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print no name, and all others print their resource entry name.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

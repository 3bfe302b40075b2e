/*
 * Seeds two SIMs and a three-entry phonebook through Sims, then launches the main activity with
 * phone-state and contacts permissions, so the printed tabs and the screenshot show that data. The
 * seeding comes first so the data is in place when the activity starts. Native graphics mode makes
 * the decor view's draw produce real pixels rather than a blank bitmap.
 */
package com.belrerio.simtoo;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.belrerio.simtoo.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app in Robolectric with both permissions granted, two SIMs and three SIM
 * contacts, prints the tabs and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Sims.fill(app, 2, "Alice", "+33600000001", "Bob", "+33600000002", "Carol", "+33600000003");
        MainActivity activity = Sims.launch(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        TabLayout tabs = activity.findViewById(R.id.container_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The launch has already measured the decor view, so its width and height size the bitmap;
        // a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}

package com.alvetec.eluxc.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvetec.eluxc.app.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, run by the README's start command: Android's part is played by Robolectric,
 * which creates AppContext and the manifest's launcher activity; the server stand-in runs on
 * 127.0.0.1 and the saved host setting points at it. Prints the first screen and saves it as
 * target/start-screen.png. Its name keeps it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = build(MainActivity.class).get();
        settle();
        StringBuilder tabs = new StringBuilder();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
            View tab = host.getTabWidget().getChildAt(i);
            tabs.append(((TextView) tab.findViewById(R.id.textview)).getText()).append(' ');
        }
        System.out.println("Server stand-in: " + AppContext.LX_API_HOST);
        System.out.println("Title: " + main.titleNameTv.getText());
        System.out.println("Tabs: " + tabs.toString().trim());

        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

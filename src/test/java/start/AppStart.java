package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velradex.mp3.cutter.ring.tone.maker.activity.SplashActivity;
import com.velradex.mp3.cutter.ring.tone.maker.activity.TabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.res.ids.ViewIds;
import testsupport.Host;
import testsupport.Ui;

/**
 * The app's start in its host (README: mvn test -Dtest=AppStart). Robolectric plays the device:
 * it creates Mp3CutterApplication from the manifest, the media and contacts stand-ins hold a few
 * songs made from the bundled tones and one contact, storage access is granted. Then SplashActivity
 * is launched from the launcher intent and followed into the activity it opens. Each screen is saved
 * as target/start-N-NAME.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // Host is installed first; the audio, contact and permission calls that follow all go
        // through it.
        Host.install();
        // These are the tone file names under the ringtoneFile assets folder; the loop below uses
        // at most four of them, or fewer if fewer are bundled.
        String[] tones = app.getAssets().list("ringtoneFile");
        // Folders pair with tones by index, so tones 0 and 1 go under Music and tones 2 and 3
        // under Download.
        String[] folders = {"Music", "Music", "Download", "Download"};
        for (int i = 0; i < folders.length && i < tones.length; i++) {
            File song = Host.sampleMp3(tones[i], folders[i]);
            // The title comes from the file name, so "Soft_Chime.mp3" becomes "Soft Chime".
            String title = tones[i].replace(".mp3", "").replace('_', ' ');
            // Even indexes get "Studio Band" and odd ones "Night Choir"; the album is the folder
            // plus " Album", such as "Music Album", and the duration is measured from the written
            // file.
            Host.addAudio(song, title, i % 2 == 0 ? "Studio Band" : "Night Choir", folders[i] + " Album",
                    Host.mp3DurationMs(song), true, folders[i]);
        }
        Host.addContact("Alex Example", true, null);
        Host.grantPermissions();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        // The splash gets the launcher intent, so it sees the same action and category a
        // home-screen launch would give it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        show(splash, 1);

        // The splash's Timer ticks on its own thread and posts to the main looper.
        Intent next = null;
        // The loop polls up to 100 rounds of 100 ms, about ten seconds; each round runs what the
        // timer posted to the main looper and checks whether the splash has started anything.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        // Two more seconds of main-looper time let the splash run any delayed work before its
        // finishing state is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("SplashActivity finished: " + splash.isFinishing());

        // TabsActivity is built from the intent the splash started, so it receives whatever extras
        // the splash set.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, next).setup().get();
        Ui.settle();
        show(tabs, 2);

        TabLayout tabLayout = tabs.findViewById(ViewIds.tabs);
        // The titles are compared in order, and String.valueOf turns a null tab text into "null"
        // so it fails the match instead of throwing.
        String[] expected = {"Library", "Folder", "Featured", "MyCreations"};
        assertEquals(expected.length, tabLayout.getTabCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], String.valueOf(tabLayout.getTabAt(i).getText()));
        }
    }

    /** Saves the screen as target/start-N-NAME.png and prints the texts it shows. */
    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080x1920 px gives 360x640 dp at the xxhdpi factor
        // of 3 set in @Config, so the capture matches the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG name carries the step number and the activity's simple name, for example
        // target/start-1-SplashActivity.png, and target is relative to the working directory.
        File png = new File("target", "start-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped entirely.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        // Children are visited depth-first in child order, so texts print in the order the view
        // tree holds them.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

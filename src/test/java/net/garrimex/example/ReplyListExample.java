/*
 * Builds a Robolectric activity hosting a reply list and renders one reply of each kind into
 * target/replies.png. Subclasses reuse its activity, fragment, adapter and PNG path; JUnit makes a
 * fresh instance per test, so each test gets new ones.
 */
package net.garrimex.example;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.*;
import java.util.Arrays;

import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.adapter.task.detail.TaskReplyListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

// The host's part, shared by the tests: a reply of each kind and a failed image, saved as a picture.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class ReplyListExample {

    /**
     * An absolute path, so Styles.loadImage reads it as a file rather than a URL; it resolves
     * against the working directory the tests run in.
     */
    protected static final String PNG = new File("src/main/res/drawable/garrimex_svg_portrait_user.png").getAbsolutePath();

    protected final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Fragment fragment = new Fragment();
    /**
     * Building the adapter here also sets ResResolver's context for every test.
     */
    protected final TaskReplyListAdapter adapter = new TaskReplyListAdapter(activity, fragment);

    {
        // Runs after the field initializers above; committing at once attaches the fragment before
        // any row starts an activity from it.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    @Test
    public void showReplies() throws Exception {
        // Text with bold and a link, an image, a file with name and size, a four-star evaluation,
        // and an image with status 3.
        adapter.setData(Arrays.asList(new ReplyMessage(1, 2, "<b>Hi</b>, see <a href=\"https://a.test\">a.test</a>", 0, 1, 0, null, null),
                new ReplyMessage(2, 2, PNG, 0, 1, 0, null, null), new ReplyMessage(4, 2, "https://a.test/a.pdf", 0, 1, 0, "a.pdf", "12 KB"),
                new ReplyMessage(5, 1, "Kind.", 0, 1, 4, null, null), new ReplyMessage(2, 1, PNG, 0, 3, 0, null, null)));
        // A retry just redraws the list.
        adapter.setOnReplyEventListener((position, message) -> adapter.notifyDataSetChanged());
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        activity.setContentView(listView);
        // Each round lets background image threads finish, then runs their posted main-thread
        // callbacks.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The screen size comes from the qualifiers on the class, so the picture is 360 by 800 dp
        // in pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist or this throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/replies.png"));
        System.out.println("Saved target/replies.png");
    }
}

package net.garrimex.example;

import static org.robolectric.Shadows.shadowOf;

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

// The host's part: lists a reply of each kind and a failed image, then saves the screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class ReplyListExample {

    @Test
    public void showReplies() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        TaskReplyListAdapter adapter = new TaskReplyListAdapter(activity, fragment);
        String png = new File("src/main/res/drawable/garrimex_svg_portrait_user.png").getAbsolutePath();
        adapter.setData(Arrays.asList(new ReplyMessage(1, 2, "<b>Hello!</b> See <a href=\"https://help.test\">the guide</a>.", 0, 1, 0, null, null),
                new ReplyMessage(2, 2, png, 0, 1, 0, null, null), new ReplyMessage(4, 2, "https://help.test/a.pdf", 0, 1, 0, "a.pdf", "12 KB"),
                new ReplyMessage(5, 1, "Quick and kind.", 0, 1, 4, null, null), new ReplyMessage(2, 1, png, 0, 3, 0, null, null)));
        adapter.setOnReplyEventListener((position, message) -> adapter.notifyDataSetChanged());
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        activity.setContentView(listView);
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/replies.png"));
        System.out.println("Saved target/replies.png");
    }
}

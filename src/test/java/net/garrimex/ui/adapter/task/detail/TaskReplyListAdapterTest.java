package net.garrimex.ui.adapter.task.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;

import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaskReplyListAdapterTest {

    private static final String PNG = new File("src/main/res/drawable/garrimex_svg_ic_file.png").getAbsolutePath();
    private static final String URL = "http://a.test/r.pdf";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Fragment fragment = new Fragment();
    private final TaskReplyListAdapter adapter = new TaskReplyListAdapter(activity, fragment);
    private final List<String> told = new ArrayList<>();

    {
        activity.getFragmentManager().beginTransaction().add(fragment, "host").commitNow();
    }

    private View row(View convertView, int msgType, int replyType, String content, int msgStatus) {
        adapter.setData(Arrays.asList(new ReplyMessage(msgType, replyType, content, 0, msgStatus, 4, "r.pdf", "1 KB")));
        return adapter.getView(0, convertView, new ListView(activity));
    }

    private static <T extends View> T find(View row, String name) {
        return row.findViewById(ResResolver.getViewId(name));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Opens the activity started last as the preview and checks the URL it shows.
    private Activity preview(String url) {
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        return preview;
    }

    @Test
    public void textRowShowsRichTextAndOnlyNewContentOnReuse() {
        View row = row(null, 1, 1, "<a href=\"" + URL + "\">link</a><img src=\"" + URL + "\">", 1);
        ViewGroup rich = (ViewGroup) ((ViewGroup) find(row, "garrimex_ll_content")).getChildAt(0);
        assertEquals(URL, ((TextView) rich.getChildAt(0)).getUrls()[0].getURL());
        rich.getChildAt(1).performClick();
        preview(URL);
        assertEquals(1, ((ViewGroup) find(row(row, 1, 1, "new", 1), "garrimex_ll_content")).getChildCount());
    }

    @Test
    public void evaluationRowWithHeaderPortraitByReplyType() {
        for (int replyType = 1; replyType <= 2; replyType++) {
            View row = row(null, 5, replyType, "Kind", 1);
            int portrait = ResResolver.getDrawableId(replyType == 2 ? "garrimex_svg_portrait_admin" : "garrimex_svg_portrait_user");
            assertSame(activity.getDrawable(portrait).getConstantState(), ((ImageView) find(row, "garrimex_iv_portrait")).getDrawable().getConstantState());
            assertEquals(0x4D333333, ((TextView) find(row, "garrimex_tv_time")).getCurrentTextColor());
            assertEquals(4, ((RatingBar) find(row, "garrimex_rating_bar")).getRating(), 0);
            assertEquals("Kind", ((TextView) find(row, "garrimex_tv_evaluation")).getText().toString());
        }
    }

    @Test
    public void imageRowPreviewsOnceLoadedAndSendingOnlyResets() throws Exception {
        View row = row(null, 2, 1, PNG, 1);
        GarriMexLoadingImageView holder = find(row, "garrimex_iv_holder");
        holder.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        await(() -> !holder.isLoading());
        holder.performClick();
        preview("file://" + PNG);
        row(row, 2, 1, PNG, 2);
        assertNull(holder.getDrawable());
    }

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    public void fileRowShowsStatusPreviewsAndDownloads() {
        View row = null;
        // status, then the spinner's and the retry button's visibility
        for (int[] expected : new int[][] {{3, 8, 0}, {2, 0, 8}, {1, 8, 8}}) {
            row = row(row, 4, 1, URL, expected[0]);
            assertEquals(expected[1], find(row, "garrimex_iv_msg_sending").getVisibility());
            assertEquals(expected[2], find(row, "garrimex_iv_msg_retry").getVisibility());
        }
        assertEquals(426, ((TextView) find(row, "garrimex_tv_file_name")).getMaxWidth());
        find(row, "garrimex_rl_file_container").performClick();
        assertEquals("r.pdf", preview(URL).getTitle());
        find(row, "garrimex_iv_download").performClick();
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    // Taps retry on a failed file reply; returns what the listener hears when the upload ends.
    private String retry(String path) throws Exception {
        told.clear();
        find(row(null, 4, 1, path, 3), "garrimex_iv_msg_retry").performClick();
        assertEquals(Arrays.asList("2 " + path), told);
        assertTrue(adapter.getItem(0).getTimeStamp() > 0);
        await(() -> told.size() == 2);
        return told.get(1);
    }

    @Test
    public void retryUploadsTheFileElseKeepsItFailed() throws Exception {
        find(row(null, 4, 1, PNG, 3), "garrimex_iv_msg_retry").performClick();
        assertEquals(0, adapter.getItem(0).getTimeStamp());
        adapter.setOnReplyEventListener((position, message) -> told.add(message.getMsgStatus() + " " + message.getContent()));
        String address = "http://127.0.0.1:" + server.UploadServer.start(0, Files.createTempDirectory("up").toFile()).getAddress().getPort();
        UploadFileHelper.uploadUrl = address + "/files/";
        assertTrue(retry(PNG).startsWith("1 " + address + "/files/"));
        assertEquals("3 /no/such/file", retry("/no/such/file"));
    }
}

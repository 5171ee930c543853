/*
 * Drives TaskReplyListAdapter row by row on top of ReplyListExample's activity: each test binds a
 * single message, inspects views found by resource name, and follows clicks into started
 * activities or listener calls. Background loads and uploads are waited for by polling while
 * draining the main looper. The retry test posts real files to a local UploadServer.
 */
package net.garrimex.ui.adapter.task.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import net.garrimex.data.model.task.ReplyMessage;
import net.garrimex.example.ReplyListExample;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.*;

public class TaskReplyListAdapterTest extends ReplyListExample {

    private static final String URL = "http://a.test/r.pdf";

    /**
     * Each retry callback is recorded as "status content".
     */
    private final List<String> told = new ArrayList<>();

    /**
     * Replaces the data with one message (star 4, "r.pdf", "1 KB") and binds position 0; passing
     * the previous row as convertView tests reuse.
     */
    private View row(View convertView, int msgType, int replyType, String content, int msgStatus) {
        adapter.setData(Arrays.asList(new ReplyMessage(msgType, replyType, content, 0, msgStatus, 4, "r.pdf", "1 KB")));
        return adapter.getView(0, convertView, new ListView(activity));
    }

    private static <T extends View> T find(View row, String name) {
        return row.findViewById(ResResolver.getViewId(name));
    }

    /**
     * Polls up to 500 times 10 ms, about five seconds, running posted callbacks each time; on
     * timeout it returns quietly and the following assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String preview() {
        Activity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        return shadowOf((android.webkit.WebView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl() + " " + preview.getTitle();
    }

    @Test
    public void textRowShowsRichTextAndOnlyNewContentOnReuse() {
        View row = row(null, 1, 1, "<a href=\"" + URL + "\">link</a><img src=\"" + URL + "\">", 1);
        ViewGroup rich = (ViewGroup) ((ViewGroup) find(row, "garrimex_ll_content")).getChildAt(0);
        // The container's first child is the sliced rich view: a TextView with the link, then an
        // ImageView for the img tag.
        assertEquals(URL, ((TextView) rich.getChildAt(0)).getUrls()[0].getURL());
        rich.getChildAt(1).performClick();
        assertTrue(preview().startsWith(URL));
        // Rebinding with plain "new" must leave one child, so the old rich view was removed, not
        // added to.
        assertEquals(1, ((ViewGroup) find(row(row, 1, 1, "new", 1), "garrimex_ll_content")).getChildCount());
    }

    @Test
    public void evaluationRowWithHeaderPortraitByReplyType() {
        for (String portrait : new String[] {"garrimex_svg_portrait_user", "garrimex_svg_portrait_admin"}) {
            // replyType 2 should show the admin portrait, 1 the user one.
            View row = row(null, 5, portrait.endsWith("admin") ? 2 : 1, "", 1);
            assertEquals(ResResolver.getDrawableId(portrait), shadowOf(((ImageView) find(row, "garrimex_iv_portrait")).getDrawable()).getCreatedFromResId());
            // The time text is the configured text colour with alpha byte 0x4D, 77 of 255.
            assertEquals(0x4D333333, ((TextView) find(row, "garrimex_tv_time")).getCurrentTextColor());
            assertEquals(4, ((RatingBar) find(row, "garrimex_rating_bar")).getRating(), 0);
        }
    }

    @Test
    public void imageRowPreviewsOnceLoadedAndSendingOnlyResets() throws Exception {
        View row = row(null, 2, 1, PNG, 1);
        GarriMexLoadingImageView holder = find(row, "garrimex_iv_holder");
        holder.performClick();
        // While the image is still loading, a click must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        await(() -> !holder.isLoading());
        holder.performClick();
        assertTrue(preview().startsWith("file://" + PNG));
        // Status 2 on the reused row clears the image through resetStatus.
        row(row, 2, 1, PNG, 2);
        assertNull(holder.getDrawable());
    }

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    public void fileRowShowsStatusPreviewsAndDownloads() {
        View row = null;
        // Each triple is status, expected spinner and retry visibility, where 8 is GONE and 0
        // VISIBLE.
        for (int[] statusSpinnerRetry : new int[][] {{3, 8, 0}, {2, 0, 8}, {1, 8, 8}}) {
            row = row(row, 4, 1, URL, statusSpinnerRetry[0]);
            assertEquals(statusSpinnerRetry[1], find(row, "garrimex_iv_msg_sending").getVisibility());
            assertEquals(statusSpinnerRetry[2], find(row, "garrimex_iv_msg_retry").getVisibility());
        }
        // 426 px is 142 dp at xxhdpi's density of 3.
        assertEquals(426, ((TextView) find(row, "garrimex_tv_file_name")).getMaxWidth());
        find(row, "garrimex_rl_file_container").performClick();
        assertEquals(URL + " r.pdf", preview());
        find(row, "garrimex_iv_download").performClick();
        assertEquals(URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Binds a failed file row for the path, taps retry and waits for the two status callbacks.
     */
    private String retry(String path) throws Exception {
        told.clear();
        find(row(null, 4, 1, path, 3), "garrimex_iv_msg_retry").performClick();
        await(() -> told.size() == 2);
        return told.toString();
    }

    @Test
    public void retryUploadsTheFileElseKeepsItFailed() throws Exception {
        find(row(null, 4, 1, PNG, 3), "garrimex_iv_msg_retry").performClick();
        // With no listener yet, a retry tap must not fail and leaves the timestamp at 0.
        assertEquals(0, adapter.getItem(0).getTimeStamp());
        // Port 0 lets the system pick a free port; uploaded files land in target.
        String address = "http://127.0.0.1:" + server.UploadServer.start(0, new java.io.File("target")).getAddress().getPort() + "/files/";
        UploadFileHelper.uploadUrl = address;
        adapter.setOnReplyEventListener((position, message) -> told.add(message.getMsgStatus() + " " + message.getContent()));
        // A readable file goes to status 2 with its local path, then 1 with content replaced by
        // the server's URL.
        assertTrue(retry(PNG).startsWith("[2 " + PNG + ", 1 " + address));
        // A missing file cannot be read, so the message goes 2 then back to 3 with its content
        // unchanged.
        assertEquals("[2 /none, 3 /none]", retry("/none"));
    }
}

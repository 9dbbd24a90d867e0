/*
 * Runs GalleryActivity and GalleryDetailActivity under Robolectric against real files written into
 * the app's gallery and video directories. setUp installs the test device and registers
 * MediaProvider under the "media" authority, so media-store queries have a provider to answer
 * them. Helpers write a small picture or a short video header, each with a set last-modified time.
 * open() builds an activity and drains the main looper, while tile() and names() read the grid's
 * bound items by position. Tracking and error messages are checked in the log under the "FSL" tag,
 * and share intents are checked through the chooser's wrapped ACTION_SEND.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.providers.media.MediaProvider;
import com.devbrackets.android.exomedia.EMVideoView;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;
import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryItemVM2;
import com.lanrevex.labs.faceswaplive.vm.gallery.GalleryViewModel;
import com.lanrevex.labs.faceswaplive.vm.gallerydetail.GalleryDetailViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery and its detail screen as a user meets them: pictures and a video saved in the app's
 * folders, listed, shared, opened, played, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestDevice.install();
        // Without a provider under "media", media-store calls made by the activities would have
        // nothing to reach.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    private File picture(String name, long modified) throws IOException {
        File f = new File(FileSystemUtil.getGalleryDirectory(app), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The format follows the extension: PNG for ".png", JPEG for anything else.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // setLastModified returns false when the time was not applied; the expected order in the
        // grid depends on it.
        assertTrue(f.setLastModified(modified));
        return f;
    }

    private File video(String name, long modified) throws IOException {
        File f = new File(FileSystemUtil.getVideoDirectory(app), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds only a short header and no playable video, so its size, duration and
            // frame come from ShadowMediaMetadataRetriever.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        assertTrue(f.setLastModified(modified));
        return f;
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains posted work, such as the adapter being filled, so callers see the populated
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private GalleryDetailActivity detail(File f) {
        return open(GalleryDetailActivity.class, new Intent(app, GalleryDetailActivity.class)
                .putExtra(GalleryDetailViewModel.NAV_PARAM_FILE_PATH, f.getPath()));
    }

    private static View tile(GalleryActivity gallery, int position) {
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.galleryView);
        // Gives a null holder for a position that is not laid out, and the call on it then throws.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(GalleryActivity gallery) {
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.galleryView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each tile's text view shows the file's name.
            names.add(((TextView) tile(gallery, i).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FSL")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    private static void assertSharesFile(Intent chooser, File f, String type) {
        // A share is a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the file URI as
        // EXTRA_STREAM and a MIME type.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(type, send.getType());
    }

    // --- the jobs ---

    @Test
    public void galleryListsPicturesAndVideosOldestFirstWithVideoThumbnail() throws Exception {
        // The times are 3,000,000, 2,000,000 and 1,000,000 ms, so oldest-first order is a, c, b,
        // whatever the order of creation.
        picture("b.png", 3_000_000L);
        File clip = video("c.mp4", 2_000_000L);
        picture("a.jpg", 1_000_000L);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The shadow answers metadata queries only for this exact path, so the absolute path is
        // used throughout.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is registered at 1,000,000 microseconds, one second into the 2000 ms clip; the
        // shadow returns it for a request at that time.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1_000_000L, frame);

        GalleryActivity gallery = open(GalleryActivity.class, new Intent(app, GalleryActivity.class));

        assertEquals(View.GONE, gallery.findViewById(R.id.noPhotosTextView).getVisibility());
        // The order follows modification time, not name or file type.
        assertEquals(List.of("a.jpg", "c.mp4", "b.png"), names(gallery));
        assertEquals(View.GONE, tile(gallery, 0).findViewById(R.id.videoIcon).getVisibility());
        assertEquals(View.VISIBLE, tile(gallery, 1).findViewById(R.id.videoIcon).getVisibility());
        assertEquals(View.GONE, tile(gallery, 2).findViewById(R.id.videoIcon).getVisibility());
        // The video tile shows the frame the "video:" request handler took from the file.
        ImageView thumb = (ImageView) tile(gallery, 1).findViewById(R.id.imageView);
        // The thumbnail loads off the main thread, so the test waits until a bitmap is set before
        // reading its size.
        TestDevice.idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }

    @Test
    public void emptyGalleryShowsNoPhotosText() {
        // With no files, the grid is empty and the no-photos text is visible.
        GalleryActivity gallery = open(GalleryActivity.class, new Intent(app, GalleryActivity.class));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.noPhotosTextView).getVisibility());
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.galleryView)).getAdapter().getItemCount());
    }

    @Test
    public void tileShareButtonStartsChooserForThatFile() throws Exception {
        picture("a.jpg", 1_000_000L);
        File second = picture("b.png", 2_000_000L);
        GalleryActivity gallery = open(GalleryActivity.class, new Intent(app, GalleryActivity.class));

        // Position 1 is b.png, the newer of the two files.
        tile(gallery, 1).findViewById(R.id.actionButton).performClick();

        assertSharesFile(shadowOf(gallery).getNextStartedActivity(), second, "image/*");
    }

    @Test
    public void tappingTileOpensDetailOnThatFile() throws Exception {
        picture("a.jpg", 1_000_000L);
        File second = video("c.mp4", 2_000_000L);
        GalleryActivity gallery = open(GalleryActivity.class, new Intent(app, GalleryActivity.class));

        // Position 1 is the video, since it was modified later than a.jpg.
        tile(gallery, 1).findViewById(R.id.imageView).performClick();

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(second.getPath(), started.getStringExtra(GalleryDetailViewModel.NAV_PARAM_FILE_PATH));
    }

    @Test
    public void detailShowsThePictureOrTheVideo() throws Exception {
        GalleryDetailActivity shown = detail(picture("a.png", 1_000_000L));
        ImageView image = (ImageView) shown.findViewById(R.id.imageViewGalleryDetailItem);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.act_galdetail_videoview).getVisibility());
        // The picture loads off the main thread; the wait ends once a bitmap is shown.
        TestDevice.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

        File clip = video("c.mp4", 2_000_000L);
        GalleryDetailActivity played = detail(clip);
        EMVideoView videoView = (EMVideoView) played.findViewById(R.id.act_galdetail_videoview);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(View.GONE, played.findViewById(R.id.imageViewGalleryDetailItem).getVisibility());
        // EMVideoView holds a VideoView as its first child, and that child's shadow records the
        // path it was given.
        assertEquals(clip.getPath(), shadowOf((VideoView) videoView.getChildAt(0)).getVideoPath());
    }

    @Test
    public void detailShareStartsChooserAndIsTracked() throws Exception {
        File clip = video("c.mp4", 1_000_000L);
        GalleryDetailActivity shown = detail(clip);

        shown.findViewById(R.id.detailShareButton).performClick();

        assertSharesFile(shadowOf(shown).getNextStartedActivity(), clip, "video/mp4");
        assertTrue(logged("Track page: share-content"));
    }

    @Test
    public void deleteAsksThenCancelKeepsAndYesRemovesAndReturnsToGallery() throws Exception {
        File kept = picture("a.jpg", 1_000_000L);
        File doomed = picture("b.png", 2_000_000L);
        GalleryDetailActivity shown = detail(doomed);
        View delete = shown.findViewById(R.id.detailDeleteButton);

        delete.performClick();
        MaterialDialog asked = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Cancelling closes the dialog, keeps the file and starts no activity.
        asked.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(asked.isShowing());
        assertTrue(doomed.exists());
        assertNull(shadowOf(shown).getNextStartedActivity());

        delete.performClick();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes only the shown file; the other picture stays.
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(doomed.exists());
        assertTrue(kept.exists());
        // Robolectric leaves out the system's part of navigating up; the gallery it leads to:
        assertEquals(List.of("a.jpg"), names(open(GalleryActivity.class, new Intent(app, GalleryActivity.class))));
    }

    @Test
    public void backFromDetailReturnsOkWithNavBackThrough() throws Exception {
        GalleryDetailActivity shown = detail(picture("a.jpg", 1_000_000L));

        // Back finishes the detail screen with RESULT_OK and a true nav-back-through flag for the
        // caller.
        shown.onBackPressed();

        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        assertTrue(shadowOf(shown).getResultIntent()
                .getBooleanExtra(GalleryViewModel.NAV_PARAM_NAV_BACK_THROUGH, false));
    }

    @Test
    public void galleryOpenedWithNavThroughForwardsToDetailOnce() throws Exception {
        File f = picture("a.jpg", 1_000_000L);
        Intent intent = new Intent(app, GalleryActivity.class)
                .putExtra(GalleryViewModel.NAV_PARAM_NAV_THROUGH, f.getPath());

        // An intent carrying a path under NAV_PARAM_NAV_THROUGH makes the gallery start the detail
        // screen on that file at once.
        GalleryActivity gallery = open(GalleryActivity.class, intent);

        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(f.getPath(), started.getStringExtra(GalleryDetailViewModel.NAV_PARAM_FILE_PATH));
        // The extra is used up: the same intent opens the plain gallery next time.
        assertFalse(gallery.getIntent().hasExtra(GalleryViewModel.NAV_PARAM_NAV_THROUGH));
    }

    // --- rules and error paths the jobs rest on ---

    @Test
    public void videoThumbnailsOfTilesAndTheShareButtonReuseOnePicasso() {
        ImageView view = new ImageView(app);
        // Picasso threads from earlier tests may still be alive, so the count is compared before
        // and after, not taken alone.
        long before = picassoDispatchers();
        for (int i = 0; i < 3; i++) {
            // Three calls through each helper make six loads in all; more than two new dispatcher
            // threads would fail the test.
            GalleryItemVM2.loadImage(view, "/none/c" + i + ".mp4");
            EntryViewModel.loadImage(view, "/none/c" + i + ".mp4");
        }
        assertTrue(picassoDispatchers() - before <= 2);
    }

    private static long picassoDispatchers() {
        // Counts live threads with the name Picasso gives its dispatcher thread.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void playingVideoHidesShareAndDeleteUntilPaused() throws Exception {
        GalleryDetailActivity played = detail(video("c.mp4", 1_000_000L));
        EMVideoView videoView = (EMVideoView) played.findViewById(R.id.act_galdetail_videoview);
        View share = played.findViewById(R.id.detailShareButton);
        View delete = played.findViewById(R.id.detailDeleteButton);

        // What the player controls' play/pause button calls.
        VideoView player = (VideoView) videoView.getChildAt(0);
        // Starting the player hides share and delete once the main looper has run the resulting
        // updates.
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, share.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());

        // Pausing shows both buttons again.
        player.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals(View.VISIBLE, delete.getVisibility());
    }

    @Test
    public void deletingAVideoUsesTheVideoStoreAndAVanishedFileIsPassedOver() throws Exception {
        File clip = video("c.mp4", 1_000_000L);
        GalleryDetailActivity played = detail(clip);
        played.findViewById(R.id.detailDeleteButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming removes the video file.
        assertFalse(clip.exists());

        // Deleted meanwhile (e.g. by another app): the store has no row, the app just goes back.
        File gone = picture("a.jpg", 2_000_000L);
        GalleryDetailActivity shown = detail(gone);
        // The file is removed after the detail screen opened and before delete is confirmed, so
        // the store lookup finds no row and the message is logged.
        assertTrue(gone.delete());
        shown.findViewById(R.id.detailDeleteButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(logged("Found no media entry for file: " + gone.getPath()));
    }
}

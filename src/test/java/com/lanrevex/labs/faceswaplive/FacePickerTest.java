/*
 * Drives EntryActivity under Robolectric through its bound views and checks what reaches the
 * FSProcessor engine, the view model, the log and the activities it starts. setUp installs the
 * test device, and each test then calls open() before it uses the activity, view model or binding.
 * click() runs a view's click and then drains the main looper, so posted work settles before any
 * assertion. Picker contents are read by laying out the RecyclerView at each adapter position and
 * reading the bound item's image id. pickFace waits for the engine to report the picked id, and
 * tracking events are read back from log messages under the "FSL" tag.
 */
package com.lanrevex.labs.faceswaplive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanrevex.labs.faceswaplive.databinding.ActivityEntryBinding;
import com.lanrevex.labs.faceswaplive.databinding.ItemFacepickerBinding;
import com.lanrevex.labs.faceswaplive.databinding.SettingsOverlayBinding;
import com.lanrevex.labs.faceswaplive.util.FileSystemUtil;
import com.lanrevex.labs.faceswaplive.util.ImageUtils;
import com.lanrevex.labs.faceswaplive.util.SharedPrefsUtils;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;
import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screen's face picker, modes, settings overlay, edit face, import and favorites, clicked
 * through its views as a user does. Faces load through Picasso off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FacePickerTest {

    private static final List<String> STOCK = Arrays.asList("skull2", "old_man", "dog", "cat",
            "face-mode-bigeyes@2x", "face-mode-bigmouth@2x", "face-mode-tinyeverything@2x",
            "face-mode-nonose@2x", "face-mode-moutheyes@2x",
            "mona_lisa", "lincoln", "bach", "makeup", "skull", "clown", "snowman");

    /**
     * Set in setUp; the other three fields are set only by open(), so they stay null in any test
     * that skips it.
     */
    private Application app;
    private EntryActivity entry;
    private EntryViewModel vm;
    private ActivityEntryBinding b;

    @Before
    public void setUp() {
        // The returned application is the context the tests use for preferences, files and
        // strings.
        app = TestDevice.install();
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are bound before the test clicks them.
        entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        vm = entry.getViewModel();
        // The binding is looked up from the root frame, not inflated anew, so the test reads and
        // clicks the same views the activity drives.
        b = DataBindingUtil.findBinding(entry.findViewById(R.id.mainFrame));
    }

    private void click(View view) {
        // performClick returns false when the view has no click listener, so a test that clicks an
        // unwired button fails here rather than passing silently.
        assertTrue(view.performClick());
        // Runs everything the click posted to the main thread, such as binding updates, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's item views, laid out, in list order: each one's image id. */
    private List<String> pickerShows() {
        RecyclerView list = b.facesListView;
        List<String> ids = new ArrayList<>();
        // Walks adapter positions rather than attached children, so items scrolled off screen are
        // read too.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            ids.add(itemAt(pos).getItem().getImageID());
        }
        return ids;
    }

    private ItemFacepickerBinding itemAt(int pos) {
        RecyclerView list = b.facesListView;
        // A RecyclerView only has holders for laid-out positions. Scrolling to pos, then measuring
        // and laying out at the current size, keeps findViewHolderForAdapterPosition from
        // returning null.
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(pos).itemView);
    }

    /** Clicks the picker item showing imageID, as a finger on its picture does. */
    private void pick(String imageID) {
        // indexOf gives -1 when no item shows the id; the assertion then fails with the id as its
        // message.
        int pos = pickerShows().indexOf(imageID);
        assertTrue(imageID, pos >= 0);
        click(itemAt(pos).getRoot().findViewById(R.id.imageView));
    }

    private void pickFace(final String imageID) throws Exception {
        pick(imageID);
        // The click starts a background load, so the engine's face id only changes later; waiting
        // for it keeps the caller from asserting on the previous face.
        TestDevice.idleUntil(() -> imageID.equals(entry.processor.getFaceID()));
    }

    private List<String> tracked() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every log call of the test, so filtering on the tag gives the tracking
        // messages in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FSL")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void facesButtonShowsTheStockFacesAndEffectsWithCelebritiesOnlyWhenAllowed() {
        open();
        // Swap mode leaves the picker hidden, the starting state the faces button is checked
        // against.
        click(b.swapButton);
        assertEquals(View.GONE, b.facesListView.getVisibility());

        click(b.facesButton);

        assertTrue(vm.showingFacePicker.get());
        assertEquals(View.VISIBLE, b.facesListView.getVisibility());
        assertTrue(b.facesButton.isSelected);
        // With the preference unset, the list must equal STOCK item for item, order included.
        assertEquals(STOCK, pickerShows());

        // The preference is read when the faces button is clicked again. The 16 stock entries plus
        // the 7 named celebrities give 23.
        SharedPrefsUtils.setBooleanPreference(app, "PREF_SHOW_CELEBS", true);
        click(b.facesButton);
        List<String> withCelebs = pickerShows();
        assertEquals(23, withCelebs.size());
        assertTrue(withCelebs.containsAll(STOCK));
        assertTrue(withCelebs.containsAll(Arrays.asList("beyonce_2", "trump", "bieber", "kim_kardashian",
                "obama", "marilyn", "hillary")));
    }

    @Test
    public void pickingAFaceHandsItsBitmapAndIdToTheEngineAndTracksIt() throws Exception {
        open();
        click(b.facesButton);

        pickFace("dog");

        // The 120x160 picture, centre-cropped square and not enlarged.
        Bitmap face = entry.processor.getFaceImage();
        // A 120x160 picture cropped square comes out 120x120.
        assertEquals(120, face.getWidth());
        assertEquals(120, face.getHeight());
        // 146 floats are an x and a y for each of 73 key points.
        assertEquals(146, entry.processor.getFaceVertices().length);
        // Picking a face without touching a mode button leaves the engine in face-mask mode.
        assertEquals(FSProcessor.AppMode.AppModeFaceMask, entry.processor.getAppMode());
        assertTrue(tracked().contains("Track swap: dog"));
    }

    @Test
    public void pickingAnEffectSetsItsModeUntilAFaceIsPickedAgain() throws Exception {
        open();
        click(b.facesButton);
        String[] names = {"bigeyes", "bigmouth", "tinyeverything", "nonose", "moutheyes"};

        // The effects map to engine modes 6 through 10 in the order of names, so names[mode - 6]
        // gives each effect's id. For example, mode 8 gives "tinyeverything".
        for (int mode = 6; mode <= 10; mode++) {
            // No wait after the pick: each mode and tracking message is asserted right after the
            // click's posted work has run.
            pick("face-mode-" + names[mode - 6] + "@2x");
            assertEquals(mode, entry.processor.getAppMode());
            // The tracked name drops the "@2x" suffix that the picker id carries.
            assertTrue(tracked().contains("Track swap: face-mode-" + names[mode - 6]));
        }

        // A face is drawn in the top buttons' mode again.
        click(b.photoModeButton);
        pickFace("cat");
        assertEquals(FSProcessor.AppMode.AppModeFacePhoto, entry.processor.getAppMode());
    }

    @Test
    public void modeButtonsSwitchTheEngineAndTheNoFaceOverlayShowsWithoutAFace() {
        open();

        // Swap mode deselects the faces button and hides the picker.
        click(b.swapButton);
        assertEquals(FSProcessor.AppMode.AppModeSwap, entry.processor.getAppMode());
        assertTrue(b.swapButton.isSelected);
        assertFalse(b.facesButton.isSelected);
        assertFalse(vm.showingFacePicker.get());

        // The faces button is clicked first, and the photo and mask buttons are then checked as a
        // pair, each one deselecting the other.
        click(b.facesButton);
        click(b.photoModeButton);
        assertEquals(FSProcessor.AppMode.AppModeFacePhoto, entry.processor.getAppMode());
        assertTrue(b.photoModeButton.isSelected);
        assertFalse(b.maskModeButton.isSelected);

        click(b.maskModeButton);
        assertEquals(FSProcessor.AppMode.AppModeFaceMask, entry.processor.getAppMode());
        assertTrue(b.maskModeButton.isSelected);
        assertFalse(b.photoModeButton.isSelected);
        assertTrue(tracked().containsAll(Arrays.asList("Track button: mode-swap", "Track button: mode-photo",
                "Track button: mode-mask")));

        // The engine finds no face on a camera frame.
        shadowOf(entry.camera).invokePreviewCallback(new byte[1280 * 720 * 3 / 2]);
        assertEquals(View.VISIBLE, b.overlayNoFaceDetected.getRoot().getVisibility());
    }

    @Test
    public void eachSettingsOverlayButtonSetsItsModeAndTracksIt() {
        open();
        click(b.settingsButton);
        SettingsOverlayBinding s = b.overlaySettings;
        assertEquals(View.VISIBLE, s.getRoot().getVisibility());
        FSProcessor p = entry.processor;

        // Each case pairs an overlay button with the label it must log. The label's last digit is
        // the mode value the engine must then hold.
        Object[][] cases = {
                {s.btnFaceMaskNoNose, "settings-facefeaturemaskmode-1"},
                {s.btnFaceMouth, "settings-facefeaturemaskmode-2"},
                {s.btnFaceMaskEyes, "settings-facefeaturemaskmode-3"},
                {s.btnFaceMaskAll, "settings-facefeaturemaskmode-0"},
                {s.photoSizingBtnFill, "settings-fillmodeaspect-0"},
                {s.photoSizingBtnFit, "settings-fillmodeaspect-1"},
                {s.photoBackGroundBtnBlack, "settings-backgroundcolormode-1"},
                {s.photoBackGroundBtnWhite, "settings-backgroundcolormode-2"},
                {s.photoBackGroundBtnAuto, "settings-backgroundcolormode-0"},
        };
        for (Object[] c : cases) {
            click((View) c[0]);
            String label = (String) c[1];
            // Only a one-digit mode can be read this way. For example, "settings-fillmodeaspect-1"
            // ends in '1', so mode is 1.
            int mode = label.charAt(label.length() - 1) - '0';
            // The getter is chosen by substring: "mask" reads the feature mask mode, "fill" reads
            // the fill mode, and anything else reads the background colour mode.
            int actual = label.contains("mask") ? p.getFaceFeaturesMaskMode()
                    : label.contains("fill") ? p.getFillMode() : p.getBackgroundColorMode();
            // The label is used as the failure message, so a failing case names its button.
            assertEquals(label, mode, actual);
            assertTrue(label, tracked().contains("Track button: " + label));
        }

        ShadowActivity shadow = shadowOf(entry);
        click(s.buttonHelp);
        // Help starts a chooser, so the mail intent is the one wrapped in its EXTRA_INTENT.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a mailto URI the scheme-specific part is the address, which must match the
        // feedback_email string resource.
        assertEquals(app.getString(R.string.feedback_email), mail.getData().getSchemeSpecificPart());
        click(s.buttonShare);
        assertEquals(Intent.ACTION_SEND,
                ((Intent) shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(s.buttonSettings);
        // Settings starts SettingsActivity directly, not through a chooser.
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A second click on the settings button hides the overlay again.
        click(b.settingsButton);
        assertEquals(View.GONE, s.getRoot().getVisibility());
    }

    @Test
    public void editFaceOpensTheEditorOnTheFaceAndItsSavedPointsGoBackToTheEngine() throws Exception {
        open();
        click(b.facesButton);
        pickFace("cat");
        // Cloned so that later changes to the engine's array cannot alter this baseline.
        float[] before = entry.processor.getFaceVertices().clone();
        click(b.settingsButton);

        click(b.overlaySettings.buttonEditFace);

        ShadowActivity.IntentForResult started = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(KeyPointEditorActivity.class.getName(), started.intent.getComponent().getClassName());
        // A delta of 0 requires the editor to receive exactly the engine's points.
        assertArrayEquals(before, started.intent.getFloatArrayExtra("vertices"), 0);
        // imagePath is relative to the app's files directory; the saved image is the 120 px square
        // face.
        File image = new File(app.getFilesDir(), started.intent.getStringExtra("imagePath"));
        assertEquals(120, BitmapFactory.decodeFile(image.getPath()).getWidth());

        // The user drags the chin point in the editor and saves.
        KeyPointEditorActivity editor = Robolectric.buildActivity(KeyPointEditorActivity.class, started.intent)
                .setup().get();
        ImageView photo = (ImageView) editor.findViewById(R.id.photo_holder);
        // Indices 16 and 17 are the x and y of point 8.
        float[] chin = {before[16], before[17]};
        // The point is mapped from image pixels into the photo view's pixels, because touch events
        // arrive in view coordinates.
        photo.getImageMatrix().mapPoints(chin);
        View points = editor.findViewById(R.id.points_container);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp; only their positions differ, 40 px straight down.
        points.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chin[0], chin[1], 0));
        points.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, chin[0], chin[1] + 40, 0));
        points.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, chin[0], chin[1] + 40, 0));
        editor.findViewById(R.id.tv_save_button).performClick();
        float[] edited = shadowOf(editor).getResultIntent().getFloatArrayExtra("vertices");

        // Delivers the editor's result code and intent to the entry activity as the system would,
        // against the request that started the editor.
        shadowOf(entry).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertArrayEquals(edited, entry.processor.getFaceVertices(), 0);
        // Point 8's y grew by more than 10 image pixels from the 40 px downward drag.
        assertTrue(entry.processor.getFaceVertices()[17] > before[17] + 10);
    }

    @Test
    public void editFaceWithoutAFaceOpensNothingAndACancelledEditKeepsThePoints() throws Exception {
        open();
        click(b.settingsButton);
        click(b.overlaySettings.buttonEditFace);
        // With no face picked, Edit Face starts no activity for result.
        assertNull(shadowOf(entry).getNextStartedActivityForResult());

        click(b.facesButton);
        pickFace("cat");
        float[] before = entry.processor.getFaceVertices();
        // The overlay opened at the start of the test is still showing, so Edit Face is clicked
        // without reopening it.
        click(b.overlaySettings.buttonEditFace);
        Intent started = shadowOf(entry).getNextStartedActivityForResult().intent;
        shadowOf(entry).receiveResult(started, Activity.RESULT_CANCELED, null);
        // assertSame checks identity: a cancelled edit leaves the very same array in the engine,
        // not an equal copy.
        assertSame(before, entry.processor.getFaceVertices());
    }

    @Test
    public void anImportedPictureBecomesTheFace() throws Exception {
        open();
        click(b.facesButton);
        // A 200x150 blue JPEG in the cache directory stands in for the picture the user chooses.
        File picked = new File(app.getCacheDir(), "holiday.jpg");
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picked);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        click(b.importButton);

        ShadowActivity.IntentForResult started = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        // The chosen picture comes back as a file URI in the result's data.
        shadowOf(entry).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The imported face's id is the file name without its extension.
        TestDevice.idleUntil(() -> "holiday".equals(entry.processor.getFaceID()));
        // Cropped square from 200x150, the face is 150 px wide, the shorter side.
        assertEquals(150, entry.processor.getFaceImage().getWidth());
        assertEquals(FacePickerItemVM.FaceType.FaceTypeImport, vm.getSelectedItem().faceType);
    }

    @Test
    public void favoritingAFaceTwiceKeepsOneFileWhichTheFavoritesButtonLists() throws Exception {
        open();
        File favorites = FileSystemUtil.getFavoritesDirectory(app);
        // With no face picked, favoriting writes no file.
        click(b.favoriteActionButton);
        click(b.favoritesButton);
        assertEquals(0, favorites.listFiles().length);
        assertEquals(View.VISIBLE, b.noFavoritesLabel.getVisibility());
        // The favorites picker then has no items and shows the no-favorites label.
        assertEquals(0, b.facesListView.getAdapter().getItemCount());

        click(b.facesButton);
        // Switching to the faces picker hides that label.
        assertEquals(View.GONE, b.noFavoritesLabel.getVisibility());
        pickFace("dog");
        click(b.favoriteActionButton);
        // The second click must not add a second file for the same face.
        click(b.favoriteActionButton);

        // A favorite's file name is the MD5 of the face bitmap plus ".png", so the same face
        // always maps to one file.
        String name = ImageUtils.getBitmapMD5(entry.processor.getFaceImage());
        assertEquals(Arrays.asList(new File(favorites, name + ".png")), Arrays.asList(favorites.listFiles()));
        click(b.favoritesButton);
        assertEquals(View.GONE, b.noFavoritesLabel.getVisibility());
        // The favorites list shows that one file, with the hash as its image id.
        assertEquals(Arrays.asList(name), pickerShows());
        assertEquals(FacePickerItemVM.FaceType.FaceTypeFavorite, itemAt(0).getItem().faceType);
    }
}

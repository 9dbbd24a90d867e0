/*
 * Drives the camera screen's internet image search through its bound views and view model, against
 * an ImageSearchServer that serves the PNG files of a temporary folder. setUp writes three gray
 * 60x80 PNGs, two of them with "cat" in the name, and then builds EntryActivity. Tests that need
 * answers call startServer, and tearDown stops the server only if one was started. search() acts
 * as a user would: it opens the search bar, types the query and presses the search button. The
 * last test calls ImageSearchClient.parseResults directly, without the activity.
 */
package com.lanrevex.labs.faceswaplive;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.lanrevex.labs.faceswaplive.util.search.ImageSearchClient;
import com.lanrevex.labs.faceswaplive.util.search.SearchResult;
import com.lanrevex.labs.faceswaplive.vm.entry.EntryViewModel;
import com.lanrevex.labs.faceswaplive.vm.entry.FacePickerItemVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import imagesearch.ImageSearchServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The internet image search of the camera screen, against the stand-in search server on this
 * machine (the port of R.string.image_search_url).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A fresh folder for each test means the server only sees the three files written in setUp.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageSearchServer server;
    private EntryActivity activity;
    private EntryViewModel vm;

    @Before
    public void setUp() throws Exception {
        TestDevice.install();
        // The space in "black cat.png" checks that result URLs are percent-encoded, which shows up
        // as %20 in the expected URL.
        for (String name : new String[]{"red_cat.png", "black cat.png", "dog.png"}) {
            Bitmap image = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.GRAY);
            FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name));
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        vm = activity.getViewModel();
    }

    @After
    public void tearDown() {
        // The server-down test never calls startServer, so server can still be null here.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws IOException {
        // Port 8089 matches the host and port in the URLs that the first test expects.
        server = new ImageSearchServer(folder.getRoot(), 8089);
        server.start();
    }

    private void search(String query) {
        activity.binding.internetButton.performClick();
        activity.binding.internetSearchEditText.setText(query);
        activity.binding.imageButton2.performClick();
    }

    @Test
    public void searchFillsThePickerWithTheMatchesAndPickingOneMakesItTheFace() throws Exception {
        startServer();
        // The upper-case query still matches the two lower-case "cat" file names and leaves out
        // dog.png, which is why the test waits for exactly 2 picker items.
        search("CAT");
        TestDevice.idleUntil(() -> vm.facePickerItems.size() == 2);

        // The expected order is "black cat" first, then "red_cat".
        assertEquals("http://127.0.0.1:8089/images/black%20cat.png", vm.facePickerItems.get(0).getImagePath());
        assertEquals("http://127.0.0.1:8089/images/red_cat.png", vm.facePickerItems.get(1).getImagePath());
        FacePickerItemVM picked = vm.facePickerItems.get(1);
        assertEquals(FacePickerItemVM.FaceType.FaceTypeInternet, picked.faceType);

        // Picking loads the face in the background, so the test idles until the processor holds an
        // image.
        picked.onItemClick(null);
        TestDevice.idleUntil(() -> activity.processor.getFaceImage() != null);
        // The face ID is the file name without its extension. A width of 60 matches the PNGs
        // written in setUp.
        assertEquals("red_cat", activity.processor.getFaceID());
        assertEquals(60, activity.processor.getFaceImage().getWidth());
    }

    @Test
    public void emptyQueryChangesNothingAndBackHidesTheBar() throws Exception {
        startServer();
        // Showing the stock faces first gives a baseline picker count to compare against after the
        // blank search.
        activity.binding.facesButton.performClick();
        int stockFaces = vm.facePickerItems.size();
        search("  ");
        // The sleep gives any background search time to post its result before the looper is idled
        // once. A query of only spaces must leave both the picker count and the visible bar
        // unchanged.
        Thread.sleep(200);
        TestDevice.idleUntil(() -> true);
        assertEquals(stockFaces, vm.facePickerItems.size());
        assertEquals(View.VISIBLE, activity.binding.layoutGroupInternetSearch.getVisibility());

        // The keyboard's back key hides the bar like the back button.
        activity.binding.internetSearchEditText.onKeyPreIme(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Hiding the search bar brings back the face button options.
        assertEquals(View.GONE, activity.binding.layoutGroupInternetSearch.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.layoutGroupFaceButtonOptions.getVisibility());
    }

    @Test
    public void searchWithTheServerDownShowsTheAlert() throws Exception {
        // No server is started, so the request fails and the screen has to show an alert dialog.
        search("cat");
        TestDevice.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
    }

    @Test
    public void answersAreReadAsAnOrderedListOfUrlsAndAnythingElseFails() throws Exception {
        // The URLs keep the order of the JSON array (b before a) and are not sorted.
        List<SearchResult> results = ImageSearchClient.parseResults("[\"http://h/b.png\",\"http://h/a.png\"]");
        assertEquals("http://h/b.png", results.get(0).imageURL);
        assertEquals("http://h/a.png", results.get(1).imageURL);
        assertEquals(0, ImageSearchClient.parseResults("[]").size());
        try {
            // A JSON object instead of an array must throw IOException; fail() catches a parse
            // that returns normally.
            ImageSearchClient.parseResults("{\"error\":\"quota\"}");
            fail();
        } catch (IOException expected) {
        }
    }
}

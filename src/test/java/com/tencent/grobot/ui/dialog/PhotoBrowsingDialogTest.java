/*
 * Drives PhotoBrowsingDialog in Robolectric. Each photo is a PNG of known width in a temporary
 * folder, and the loaded widths show which photos reached the pager. Indicator dots are told apart
 * by their pixel colour. The main looper is idled by hand, so work posted to it runs inside the
 * test.
 */
package com.tencent.grobot.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.grobot.R;
import com.tencent.grobot.common.model.BaseNode;
import com.tencent.grobot.ui.dialog.photoview.PhotoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowsingDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A live, resumed Activity, so the dialog can build and show its views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private BaseNode.PicStyleElement picture(int width) throws Exception {
        // The width is in the file name, and TemporaryFolder.newFile throws on an existing name,
        // so each width is used once per test.
        File file = folder.newFile(width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BaseNode.PicStyleElement picture = new BaseNode.PicStyleElement();
        picture.imageUrl = file.getPath();
        return picture;
    }

    private static int dotColor(LinearLayout dots, int index) {
        // A dot's state shows only in its bitmap, so the colour is read from its top-left pixel.
        return ((BitmapDrawable) ((ImageView) dots.getChildAt(index)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsThePhotosWithADotEach() throws Exception {
        PhotoBrowsingDialog dialog = new PhotoBrowsingDialog(activity);
        dialog.setImagesAndShow(Arrays.asList(picture(20), picture(30)), 1);
        PhotoViewPager pager = dialog.findViewById(R.id.photoBrowsing);
        LinearLayout dots = dialog.findViewById(R.id.indicator);
        assertTrue(dialog.isShowing());
        // The index passed to setImagesAndShow becomes the pager's current item.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, dots.getChildCount());
        // The dot of the current page is white and the rest gray: page 1 here, so dot 0 is gray.
        assertEquals(Color.GRAY, dotColor(dots, 0));
        assertEquals(Color.WHITE, dotColor(dots, 1));

        Set<Integer> widths = new HashSet<>();
        // Polls for up to 5 seconds. Each round sleeps so loads can finish, idles the main looper
        // so their results are set, then counts widths afresh.
        for (long end = System.currentTimeMillis() + 5000; widths.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            widths.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Drawable image = ((PhotoView) pager.getChildAt(i)).getDrawable();
                // Only a decoded bitmap counts; a page with no drawable yet is skipped.
                if (image instanceof BitmapDrawable) {
                    widths.add(((BitmapDrawable) image).getBitmap().getWidth());
                }
            }
        }
        // A set, so the order in which the pager holds its children does not matter.
        assertEquals(new HashSet<>(Arrays.asList(20, 30)), widths);

        pager.setCurrentItem(0);
        // Selecting another page recolours the dots: now dot 0 is white.
        assertEquals(Color.WHITE, dotColor(dots, 0));
        assertEquals(Color.GRAY, dotColor(dots, 1));

        PhotoView photo = (PhotoView) pager.getChildAt(0);
        // A lift at the view's centre lands on the photo, because FIT_CENTER centres it. PhotoView
        // turns that into a click, and the dialog closes on it.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void selectedBeyondTheListStillShowsTheList() throws Exception {
        PhotoBrowsingDialog dialog = new PhotoBrowsingDialog(activity);
        // Index 2 is past the end of a two-photo list; the dialog still shows every photo and
        // starts at page 0.
        dialog.setImagesAndShow(Arrays.asList(picture(20), picture(30)), 2);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewPager pager = dialog.findViewById(R.id.photoBrowsing);
        assertTrue(dialog.isShowing());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void nullOrEmptyListIsNotShown() {
        PhotoBrowsingDialog dialog = new PhotoBrowsingDialog(activity);
        // Neither a null nor an empty list shows the dialog.
        dialog.setImagesAndShow(null, 0);
        dialog.setImagesAndShow(new ArrayList<BaseNode.PicStyleElement>(), 0);
        assertFalse(dialog.isShowing());
    }
}

/*
 * Covers pictures in notes: gallery picks with cropping, drawing in the paint dialog, saves that
 * fail, paging through a note's pictures, and the all-photos grid. Saved images are expected as
 * files in a personal_diary_with_lock folder under the app's files directory. Thumbnails are read
 * back as ImageView bitmaps from the note's image strip. Test PNGs are twice as wide as they are
 * tall, so the width or height an assertion reads shows which file is on screen.
 */
package telbetia.secretdiarywithlocktop;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import com.soundcloud.android.crop.CropImageActivity;
import java.io.*;
import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import telbetia.secretdiarywithlocktop.activity.*;
import telbetia.secretdiarywithlocktop.database.EventRepository;

public class PictureTest extends AppTest {
  /**
   * Folder the pictures are expected to be saved in; a plain file at this path makes saving fail.
   */
  private File folder;

  @Before
  public void storage() {
    folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "personal_diary_with_lock");
  }

  /**
   * Creates parent folders, writes a blank side*2 by side PNG and returns its path; png(f, 15)
   * gives 30x15.
   */
  private static String png(File file, int side) throws Exception {
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(side * 2, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file.getPath();
  }

  private static Bitmap shown(View image) {
    return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
  }

  /**
   * ViewGroup.getChildAt gives null for a missing index, which is how tests check that no
   * thumbnail was added.
   */
  private static View thumb(AddEventActivity note, int index) {
    return note.linearImageLayout.getChildAt(index);
  }

  /**
   * Exactly one file must be in the folder, and the first thumbnail's tag must equal its path,
   * which is returned.
   */
  private String savedAs(AddEventActivity note) {
    File[] files = folder.listFiles();
    assertEquals(1, files.length);
    assertEquals(files[0].getPath(), thumb(note, 0).getTag());
    return files[0].getPath();
  }

  /**
   * Two pictures, 30x15 and 50x25, joined by a space, the form passed to insertEvent for a note's
   * images.
   */
  private String pictures() throws Exception {
    return png(new File(folder, "a"), 15) + " " + png(new File(folder, "b"), 25);
  }

  /**
   * A one-finger drag: down at the start, a move to the end, then up there, 10 ms apart.
   */
  private static void drag(View view, int x0, int y0, int x1, int y1) {
    view.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, x0, y0, 0));
    view.dispatchTouchEvent(obtain(0, 10, ACTION_MOVE, x1, y1, 0));
    view.dispatchTouchEvent(obtain(0, 20, ACTION_UP, x1, y1, 0));
  }

  @Test
  public void galleryPictureCroppedSavedAndReshown() throws Exception {
    AddEventActivity note = start(AddEventActivity.class);
    ShadowActivity screen = shadowOf(note);
    note.findViewById(R.id.gallery).performClick();
    Intent pick = screen.getNextStartedActivityForResult().intent;
    // A cancelled pick must add no thumbnail.
    screen.receiveResult(pick, Activity.RESULT_CANCELED, null);
    assertNull(thumb(note, 0));

    // The picked 40x20 file sits outside the pictures folder, so savedAs sees only the app's saved
    // copy.
    File picked = new File(folder.getParent(), "p");
    screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + png(picked, 20))));
    Intent crop = screen.getNextStartedActivityForResult().intent;
    CropImageActivity cropper = start(CropImageActivity.class, crop);
    withText(cropper.getWindow().getDecorView(), "Crop").performClick();
    screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    // After the crop result is replayed into the note, the thumbnail's width is 20 instead of the
    // picked 40.
    assertEquals(20, shown(thumb(note, 0)).getWidth());

    ((TextView) note.findViewById(R.id.edt_title)).setText("Trip");
    ((TextView) note.findViewById(R.id.edt_emoji)).setText("Sea");
    screen.clickMenuItem(R.id.save_menu);
    // The stored image_path must be exactly the one saved file, and reopening event 1 shows a
    // 20-high picture again.
    assertEquals(savedAs(note), new EventRepository(note).getEvent(1).get("image_path"));
    note = start(AddEventActivity.class, new Intent().putExtra("event_id", 1));
    assertEquals(20, shown(thumb(note, 0)).getHeight());
  }

  @Test
  public void paintDrawingAddedAndSaved() {
    AddEventActivity note = start(AddEventActivity.class);
    note.findViewById(R.id.paint).performClick();
    idle(0);
    View add = withText(dialog().getWindow().getDecorView(), "Add");
    // The drawing canvas is taken as the first child of the Add button's parent.
    View canvas = ((ViewGroup) add.getParent()).getChildAt(0);
    drag(canvas, 10, 10, 10, 200);
    add.performClick();
    assertFalse(dialog().isShowing());
    // Shadow bitmaps record their drawing calls, so the description must contain a line to the
    // drag's end point at (10,200).
    assertTrue(shadowOf(shown(thumb(note, 0))).getDescription().contains("Point(10.0,200.0,LINE_TO)"));
    assertEquals(canvas.getWidth(), BitmapFactory.decodeFile(savedAs(note)).getWidth());
  }

  @Test
  public void pictureThatCannotBeSavedIsToldAndNotAdded() throws Exception {
    // An empty file created where the folder should be makes saving fail, which must toast and add
    // no thumbnail.
    new FileOutputStream(folder).close();
    AddEventActivity note = start(AddEventActivity.class);
    note.addImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    assertEquals("Picture not saved", toast());
    assertNull(thumb(note, 0));
  }

  @Test
  public void thumbnailOpensPagerAndSwipeTurnsPage() throws Exception {
    new EventRepository(RuntimeEnvironment.getApplication()).insertEvent("1-1-2024", "T", "D", pictures(), "");
    AddEventActivity note = start(AddEventActivity.class, new Intent().putExtra("event_id", 1));
    thumb(note, 1).performClick();
    ViewGroup root = start(ViewPagerActivity.class, shadowOf(note).getNextStartedActivity()).findViewById(android.R.id.content);
    // The pager is the second child of the content view's first child.
    ViewPager pager = (ViewPager) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
    // Before the swipe the pager's first child shows the 30-wide picture, and after a 250 px
    // leftward drag it shows the 50-wide one.
    assertEquals(30, shown(pager.getChildAt(0)).getWidth());
    drag(pager, 300, 100, 50, 100);
    assertEquals(50, shown(pager.getChildAt(0)).getWidth());
  }

  @Test
  public void allPhotosGridOpensZoomablePhoto() throws Exception {
    // Only the files are written; the grid must find both in the folder by itself.
    pictures();
    SeeAllPhotoActivity photos = start(SeeAllPhotoActivity.class);
    idle(10);
    GridView grid = photos.findViewById(R.id.grid_view);
    assertEquals(2, grid.getAdapter().getCount());
    shadowOf(grid).performItemClick(1);
    View photo = start(ShowImageViewActivity.class, shadowOf(photos).getNextStartedActivity()).findViewById(R.id.zoomable_imageview);
    // The opened photo must show a bitmap as wide as the one in the grid cell tapped.
    assertEquals(shown(grid.getChildAt(1)).getWidth(), shown(photo).getWidth());
  }
}

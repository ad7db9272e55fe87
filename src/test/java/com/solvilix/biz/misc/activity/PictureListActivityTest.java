/*
 * Replaces the media store authority with an in-memory provider of four pictures, then drives the
 * picture list and preview screens through Robolectric. A query returns pictures 1 to 4, or only
 * the picture whose number ends the uri, and fills each requested column with an id, a path or a
 * file name. The open helper builds a picture list in a given mode, hands its controller back
 * through a one-element array, and forces a global layout on the grid. The single and multiple
 * picks share one test because picks counted on one visit carry over to later visits.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.solvilix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking pictures from the device's media store: one picture comes back as its path, several are
 * limited to three, and a preview reports a confirm only from its confirm item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureListActivityTest {

    /** Four pictures in the media store (or the one a picture's uri names). */
    public static class Pictures extends ContentProvider {
        @Override public boolean onCreate() {
            return true;
        }

        /**
         * Rows are built for ids 1 to 4 in order. When the last path segment is all digits, only
         * the matching id is kept, so a uri ending in 1 gives one row and a collection uri gives
         * four. For id 3, the _ID column gets 3, DATA gets /sdcard/DCIM/3.jpg, and any other
         * requested column gets 3.jpg.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String last = uri.getLastPathSegment();
            for (int id = 1; id <= 4; id++) {
                if (last.matches("\\d+") && Integer.parseInt(last) != id) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals(MediaStore.Images.Media._ID) ? (Object) id
                            : projection[i].equals(MediaStore.Images.Media.DATA) ? "/sdcard/DCIM/" + id + ".jpg"
                            : id + ".jpg";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The provider only answers reads: insert returns no uri, and delete and update report
         * zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registered before each test, so every query against the media store authority reaches
        // the four pictures above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures());
    }

    /**
     * The method returns the grid, so out carries the controller back; callers read c[0] to reach
     * the activity for finishing and result checks. The plain Activity set up here serves only as
     * the context for the intent.
     */
    private GridView open(int mode, ActivityController<PictureListActivity>[] out) {
        ActivityController<PictureListActivity> controller = Robolectric.buildActivity(PictureListActivity.class,
                PictureListActivity.newIntent(Robolectric.setupActivity(Activity.class), mode)).setup();
        out[0] = controller;
        GridView grid = controller.get().findViewById(R.id.images);
        // Runs the grid's global layout listeners by hand, as a real layout pass would.
        grid.getViewTreeObserver().dispatchOnGlobalLayout();
        return grid;
    }

    // one test: the app's file provider keeps the first test's data folder as its root
    @SuppressWarnings("unchecked")
    @Test
    public void onePictureComesBackAsItsPathAndNoMoreThanThreeAreKept() {
        ActivityController<PictureListActivity>[] c = new ActivityController[1];
        GridView grid = open(PictureListActivity.EXTRA_MODE_GET_SINGLE_PICTURE, c);
        // The adapter holds one entry for each provider row, four here.
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is the third row, so the path that comes back is the one built for id 3.
        grid.performItemClick(null, 2, 2);
        assertTrue(c[0].get().isFinishing());
        assertEquals(34, shadowOf(c[0].get()).getResultCode());
        assertEquals("/sdcard/DCIM/3.jpg", shadowOf(c[0].get()).getResultIntent()
                .getStringExtra(PictureListActivity.RESULT_KEY_SINGLE_PICTURE_PATH));

        // several: the single pick above was this process's first; two more fit
        grid = open(PictureListActivity.EXTRA_MODE_GET_PICTURE, c);
        // The single pick above already counts, so picks at 0 and 1 fit, and the pick at 3 is
        // refused with the toast checked below.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        assertEquals("只能上传3张图片！", ShadowToast.getTextOfLatestToast());
        // back forgets this visit's picks, so one more fits on the next visit
        c[0].get().onBackPressed();
        // After back, only the earlier single pick still counts, so one more pick fits on this
        // visit.
        grid = open(PictureListActivity.EXTRA_MODE_GET_PICTURE, c);
        grid.performItemClick(null, 3, 3);
        // Only the earlier toast has been shown, so this pick was accepted.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void previewConfirmsOnlyFromItsConfirmItem() {
        // The preview is opened on picture 1's uri with the flag set to true.
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class,
                PreviewPictureActivity.newIntent(Robolectric.setupActivity(Activity.class),
                        Uri.parse("content://media/external/images/media/1"), true)).setup().get();
        // clickMenuItem goes through the activity's options-item handling, as a tap on the confirm
        // item would.
        shadowOf(preview).clickMenuItem(R.id.confirm);
        assertEquals(PreviewPictureActivity.RESULT_CODE_CONFIRM, shadowOf(preview).getResultCode());
    }
}

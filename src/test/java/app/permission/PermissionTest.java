/*
 * Drives the preview screen's download button under Robolectric and checks what each answer to the
 * storage permission request leads to. setUp resets shared static state, creates the DCIM folder
 * and opens PreviewActivity on a bundled wallpaper. answer then taps download, checks the request
 * code and permission list, and feeds back a grant or a denial. A grant must leave one saved image
 * in DCIM, a MediaStore insert pointing at it and a toast. A denial must show the denial dialog
 * and save nothing, and a pending rationale must show a non-cancelable dialog that requests only
 * after OK.
 */
package app.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.ActivityTracker;

import com.prisanex.pluto.MainActivityTest;
import com.prisanex.pluto.PreviewActivity;
import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.entity.WallpaperInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Storage permission around the image preview's download button. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Folder under external storage where the test expects downloads to land; saved() lists it.
     */
    private final File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
    private PreviewActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears static state left by earlier tests, such as the tracked activity stack and cached
        // DAOs, before a new activity is built.
        MainActivityTest.reset();
        // Created up front so saved() can list it even before anything is written; without the
        // folder, list() could return null.
        dcim.mkdirs();
        // The app targets SDK 28 (legacy storage), where MediaStore takes the DATA column;
        // Robolectric's fake media provider follows the later scoped-storage rule, so it is left out.
        ShadowContentResolver.registerProviderInternal("media", null);
        WallpaperInfo info = new WallpaperInfo();
        info.setUrl("file:///android_asset/wallpapers/nature_01.png");
        activity = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("wallpaperInfo", info)).setup().get();
    }

    @After
    public void tearDown() {
        // Empties the tracked activity stack so the next test starts without this test's
        // activities.
        ActivityTracker.instance.activityStack.clear();
    }

    /** Taps download and answers the system request it makes. */
    private void answer(int result) throws Exception {
        // With no rationale pending, the click goes straight to the system request, which
        // Robolectric records instead of showing.
        activity.findViewById(R.id.download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(PermissionHelper.storagePermissions, request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED; the shadow application is also granted the
        // permissions so a later permission check agrees with the answer.
        if (result == 0) {
            shadowOf(PlutoApplication.instance).grantPermissions(PermissionHelper.storagePermissions);
        }
        // Both entries of the results array carry the same answer.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{result, result});
    }

    private String[] saved() {
        // Counts only names of exactly fourteen digits followed by .JPEG, so other files in DCIM
        // are ignored.
        return dcim.list((dir, name) -> name.matches("\\d{14}\\.JPEG"));
    }

    @Test
    public void grantSavesTheImageToTheGallery() throws Exception {
        // The save finishes off the main thread, so the test waits until exactly one matching file
        // exists.
        answer(0);
        MainActivityTest.await(() -> saved().length == 1);
        File file = new File(dcim, saved()[0]);
        assertTrue(file.length() > 0);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The first recorded insert must target the external images table and carry the file's
        // absolute path in the DATA column; this is why the media provider is unregistered in
        // setUp.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals(file.getAbsolutePath(), resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.DATA));
        assertEquals(activity.getString(R.string.preview_05), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void denialShowsTheDenialDialogAndSavesNothing() throws Exception {
        // -1 is PERMISSION_DENIED; the dialog may appear only after posted work runs, so the test
        // waits for an AlertDialog.
        answer(-1);
        MainActivityTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_001),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No file matching the saved-name pattern may appear in DCIM.
        assertEquals(0, saved().length);
    }

    @Test
    public void rationaleDialogAsksOnOk() throws Exception {
        // With a rationale due for the write permission, the click shows an explanation dialog
        // instead of requesting.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.findViewById(R.id.download).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back or an outside tap cannot dismiss the rationale dialog, so the user has to press OK.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.permission_001),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK and then running the posted work must issue the same storage request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(PermissionHelper.storagePermissions,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}

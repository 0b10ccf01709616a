/*
 * Tests the restore screen end to end. Each test writes a zip backup into a temporary folder,
 * serves it through DocumentsProvider and starts RestoreActivity on a VIEW intent for it. It then
 * checks what the screen offers, or what applying writes to the app's database, shared preferences
 * and wallpaper. The entry names passed to open set which parts a backup holds, and applyAndWait
 * waits for the restore to finish the activity before any result is read.
 */
package projekt.launcher.activities.backupreset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.launcher3.RestoreActivityBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import projekt.launcher.DocumentsProvider;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class RestoreActivityTest {

    /**
     * Fixed database bytes, compared byte for byte with the restored launcher.db.
     */
    private static final byte[] HOME = "home screen".getBytes(StandardCharsets.UTF_8);
    /**
     * Preferences XML with one string entry; the restored file must match it exactly.
     */
    private static final String SETTINGS = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n"
            + "<map><string name=\"pref_icon_pack\">restored.pack</string></map>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RestoreActivity open(String... parts) throws IOException {
        File backup = folder.newFile("pixel.backup");
        // The relative path resolves against the working directory, so these tests run from the
        // module folder.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_wallpaper.png"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            for (String part : parts) {
                zip.putNextEntry(new ZipEntry(part));
                // Entry bytes follow the name: launcher.db gets HOME, any name ending in .xml gets
                // SETTINGS, and anything else, such as wallpaper.png or preview.png, gets the PNG.
                zip.write(part.equals("launcher.db") ? HOME : part.endsWith(".xml")
                        ? SETTINGS.getBytes(StandardCharsets.UTF_8) : png);
            }
        }
        return start(DocumentsProvider.uriOf(backup));
    }

    private static RestoreActivity start(Uri uri) {
        RestoreActivity activity = Robolectric.buildActivity(RestoreActivity.class,
                new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // Idling runs the work posted during setup, so the screen reflects the read backup before
        // the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void applyAndWait(RestoreActivity activity) throws InterruptedException {
        RestoreActivity.getBinding(activity).backupApply.performClick();
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // between sleeps so posted results run. On timeout it returns quietly, and the caller's
        // isFinishing assertion fails.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertOffered(boolean offered, CheckBox box) {
        // A part counts as offered only when its box is both enabled and checked; a part missing
        // from the zip must be neither.
        assertEquals(offered, box.isEnabled());
        assertEquals(offered, box.isChecked());
    }

    @Test
    public void opensBackupShowingNamePreviewAndParts() throws IOException {
        RestoreActivity activity = open("launcher.db", "projekt.launcher_preferences.xml", "wallpaper.png", "preview.png");
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);

        TextView title = binding.bottomSheet.findViewById(R.id.title);
        // The title is the display name without its .backup ending.
        assertEquals("pixel", title.getText().toString());
        assertNotNull(binding.previewImage.getDrawable());
        assertOffered(true, binding.checkboxHomescreen);
        assertOffered(true, binding.checkboxSettings);
        assertOffered(true, binding.checkboxWallpaper);
    }

    @Test
    public void refusesMissingUriOrDisplayName() throws IOException {
        // An intent with no data URI fails during setup with NullPointerException.
        assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(RestoreActivity.class, new Intent()).setup());
        // a file URI has no display name through the ContentResolver
        Uri unnamed = Uri.fromFile(folder.newFile("plain.backup"));
        assertThrows(NullPointerException.class, () -> start(unnamed));
    }

    @Test
    public void applyRestoresEveryPartThenCloses() throws Exception {
        RestoreActivity activity = open("launcher.db", "projekt.launcher_preferences.xml", "wallpaper.png");
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);

        applyAndWait(activity);

        assertTrue(activity.isFinishing());
        assertArrayEquals(HOME, Files.readAllBytes(activity.getDatabasePath("launcher.db").toPath()));
        File settings = new File(activity.getDataDir(), "shared_prefs/projekt.launcher_preferences.xml");
        // The settings land under shared_prefs in the app's data folder, unchanged.
        assertEquals(SETTINGS, Files.readString(settings.toPath()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // After finishing, the busy flag is cleared, the progress bar is gone and apply is enabled
        // again.
        assertFalse(activity.isBusy);
        assertEquals(View.GONE, binding.backupProgress.getVisibility());
        assertTrue(binding.backupApply.isEnabled());
    }

    @Test
    public void missingAndUncheckedPartsAreNotRestored() throws Exception {
        RestoreActivity activity = open("launcher.db", "projekt.launcher_preferences.xml");
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);
        // The zip has no wallpaper.png entry, so the wallpaper box is disabled and unchecked.
        assertOffered(false, binding.checkboxWallpaper);
        binding.checkboxSettings.setChecked(false);

        applyAndWait(activity);

        assertTrue(activity.getDatabasePath("launcher.db").exists());
        // The unchecked settings part is not written although the zip holds it, while the checked
        // home screen still is.
        assertFalse(new File(activity.getDataDir(), "shared_prefs/projekt.launcher_preferences.xml").exists());
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void closeButtonHomeItemAndBackFinish() throws IOException {
        RestoreActivity byButton = open("launcher.db");
        RestoreActivity.getBinding(byButton).bottomSheet.findViewById(R.id.close_button).performClick();
        assertTrue(byButton.isFinishing());

        // An empty file is enough here: the screen still opens, and closing does not need a
        // readable backup.
        RestoreActivity byHome = start(DocumentsProvider.uriOf(folder.newFile("home.backup")));
        byHome.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(byHome.isFinishing());

        RestoreActivity byBack = start(DocumentsProvider.uriOf(folder.newFile("back.backup")));
        byBack.onBackPressed();
        assertTrue(byBack.isFinishing());
    }
}

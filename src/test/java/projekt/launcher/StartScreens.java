/*
 * Drives screens by hand instead of asserting: each test starts an activity through Robolectric,
 * lets queued main-thread work run, then prints every visible view under the content root as one
 * line. Each line is indented two spaces per level and shows the class, id name, check state, text
 * and image size. restore reads the backup path from the backup system property and serves the
 * file through DocumentsProvider.
 */
package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.activities.layout.OverviewCustomizationActivity;

/**
 * Starts a screen as Android would and prints what it shows (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreens {

    @Test
    public void restore() {
        // Without -Dbackup the property is null, and new File(null) throws NullPointerException
        // before the screen starts.
        Intent intent = new Intent(Intent.ACTION_VIEW, DocumentsProvider.uriOf(new File(System.getProperty("backup"))))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        print(Robolectric.buildActivity(RestoreActivity.class, intent).setup().get());
    }

    @Test
    public void overview() {
        print(Robolectric.setupActivity(OverviewCustomizationActivity.class));
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof CompoundButton) {
            // A checkbox line reads, for example, CheckBox #name [ ] disabled.
            line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]").append(view.isEnabled() ? "" : " disabled");
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The size is the drawable's own, not the view's; drawables without an intrinsic size
            // report -1.
            line.append(" image ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append('x')
                    .append(((ImageView) view).getDrawable().getIntrinsicHeight());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

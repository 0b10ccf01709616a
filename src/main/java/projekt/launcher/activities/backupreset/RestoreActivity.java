/*
 * Restores a launcher backup from the document URI in the launching intent. onCreate looks up each
 * required view, bundles them into a binding object and fails fast naming the first one that is
 * absent. It then optionally sets up a bottom sheet toolbar titled with the backup's name, and
 * launches an initial coroutine on the main dispatcher with the document. Tapping apply launches
 * the restore coroutine on the IO dispatcher, and updateUiState sends busy-state changes back to
 * the UI thread. The close button, the home item and back all end the activity through
 * finishAfterTransition.
 */
package projekt.launcher.activities.backupreset;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.ActivityDecorator;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.BottomSheetController;
import com.android.launcher3.BottomSheetHelper;
import com.android.launcher3.CoroutineBuilders;
import com.android.launcher3.CoroutineContext;
import com.android.launcher3.DocumentFile;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.DocumentHandle;
import com.android.launcher3.InitialRestoreCoroutine;
import com.android.launcher3.IoDispatchers;
import com.android.launcher3.Intrinsics;
import com.android.launcher3.LifecycleCoroutineScope;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.ProfileToolbarBinding;
import com.android.launcher3.RestoreCoroutine;
import com.android.launcher3.RestoreActivityBinding;
import com.android.launcher3.StringsKt;
import com.android.launcher3.ToolbarBottomSheetController;
import com.android.launcher3.UiStateRunnable;

import projekt.launcher.R;

public final class RestoreActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Stays null until onCreate assigns it, so read it through getBinding, which turns an early
     * read into an uninitialized-property exception.
     */
    public RestoreActivityBinding binding;
    public boolean pendingRestore;
    public boolean useBottomSheet;
    public boolean isBusy;

    public static final RestoreActivityBinding getBinding(RestoreActivity activity) {
        RestoreActivityBinding restoreActivityBinding = activity.binding;
        if (restoreActivityBinding != null) {
            return restoreActivityBinding;
        }
        // The throw null that follows only gives the method a terminating statement in the
        // compiler's eyes after the helper call.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Posting through runOnUiThread lets background code, such as the IO restore coroutine,
     * request view changes; on the UI thread itself Android runs the runnable at once.
     */
    public static final void updateUiState(RestoreActivity activity, boolean isBusy) {
        activity.runOnUiThread(new UiStateRunnable(activity, isBusy));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The enter transition stays postponed past onCreate, which never calls
        // startPostponedEnterTransition itself.
        postponeEnterTransition();
        ActivityDecorator decorator = new ActivityDecorator(this);
        decorator.setupWindow();
        decorator.applyInsets();
        View rootView = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
        // missingId always holds the ID of the view currently being looked up, so a null lookup
        // falls through to the exception below with the right name; for example, if
        // backup_progress is absent, missingId is still R.id.backup_progress when control reaches
        // the throw.
        int missingId = R.id.backup_apply;
        TextView applyButton = rootView.findViewById(R.id.backup_apply);
        if (applyButton != null) {
            missingId = R.id.backup_progress;
            ProgressBar progressBar = rootView.findViewById(R.id.backup_progress);
            if (progressBar != null) {
                missingId = R.id.bottom_sheet;
                LinearLayout linearLayout = rootView.findViewById(R.id.bottom_sheet);
                if (linearLayout != null) {
                    missingId = R.id.checkbox_homescreen;
                    CheckBox homescreenBox = rootView.findViewById(R.id.checkbox_homescreen);
                    if (homescreenBox != null) {
                        missingId = R.id.checkbox_settings;
                        CheckBox settingsBox = rootView.findViewById(R.id.checkbox_settings);
                        if (settingsBox != null) {
                            missingId = R.id.checkbox_wallpaper;
                            CheckBox wallpaperBox = rootView.findViewById(R.id.checkbox_wallpaper);
                            if (wallpaperBox != null) {
                                missingId = R.id.preview_image;
                                ImageView imageView = rootView.findViewById(R.id.preview_image);
                                if (imageView != null) {
                                    // The cast requires the layout's root to be a RelativeLayout,
                                    // and throws ClassCastException otherwise.
                                    RestoreActivityBinding newBinding = new RestoreActivityBinding((RelativeLayout) rootView,
                                            applyButton, progressBar, linearLayout, homescreenBox, settingsBox, wallpaperBox,
                                            imageView);
                                    binding = newBinding;
                                    setContentView(newBinding.root);
                                    Uri data = getIntent().getData();
                                    // The activity must be started with a data URI, since
                                    // checkNotNull throws when getData returns null.
                                    Intrinsics.checkNotNull(data);
                                    DocumentFile zipFile = new DocumentFile(null, this, data);
                                    BottomSheetController bottomSheetController = getBottomSheetBehavior();
                                    // Without a bottom sheet controller no toolbar is shown, but
                                    // the apply button below is still wired.
                                    if (bottomSheetController != null) {
                                        BottomSheetHelper.attach(this, bottomSheetController);
                                        bottomSheetController.setFitToContents(true);
                                        bottomSheetController.setPeekHeight(16);
                                        ProfileToolbarBinding toolbarBinding = ProfileToolbarBinding.inflate(getLayoutInflater(), null, false);
                                        toolbarBinding.closeButton.setOnClickListener(new ClickListener(0, this, zipFile));
                                        String strName = zipFile.getName();
                                        Intrinsics.checkNotNull(strName);
                                        // Kotlin's replace removes every occurrence,
                                        // case-sensitively, so "home.backup" gives the title
                                        // "home" and "a.backup.backup" gives "a"; checkNotNull
                                        // above throws if the document has no name.
                                        toolbarBinding.title.setText(StringsKt.replace$default(strName, ".backup", "", false, 4));
                                        ((ToolbarBottomSheetController) bottomSheetController).host.attachView(toolbarBinding.root);
                                    }
                                    // Action 1 shares the same document object with the close
                                    // listener, so restore works on the file that onCreate opened.
                                    binding.backupApply.setOnClickListener(new ClickListener(1, this, zipFile));
                                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
                                    CoroutineContext mainContext = Dispatchers.MAIN;
                                    InitialRestoreCoroutine initialRestore = new InitialRestoreCoroutine(this, zipFile, null);
                                    // This first coroutine runs on the main dispatcher, unlike the
                                    // restore started from the apply button.
                                    CoroutineBuilders.launch$default(lifecycleScope, mainContext, null, initialRestore, 2, null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = rootView.getResources().getResourceName(missingId);
        // getResourceName turns the numeric ID into its resource name so the message names the
        // view instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Only the home item finishes the activity, yet true is returned for every item, so all
        // selections count as handled.
        if (menu.getItemId() == android.R.id.home) {
            finishAfterTransition();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishAfterTransition instead of the default handling so the exit can
        // play a transition.
        finishAfterTransition();
    }

    /* Shared click handler: action 0 closes the activity, action 1 starts the restore. */
    public static final class ClickListener implements View.OnClickListener {
        public final int actionId;
        /**
         * owner and argument are untyped and get cast in onClick by action, so a mismatched type
         * only fails with ClassCastException when clicked.
         */
        public final Object owner;
        public final Object argument;

        public ClickListener(int actionId, Object owner, Object argument) {
            this.actionId = actionId;
            this.owner = owner;
            this.argument = argument;
        }

        @Override
        public final void onClick(View view) {
            switch (actionId) {
                case 0:
                    ((RestoreActivity) this.owner).finishAfterTransition();
                    return;
                case 1:
                    RestoreActivity restoreActivity = (RestoreActivity) this.owner;
                    DocumentHandle zipFile = (DocumentHandle) this.argument;
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(restoreActivity);
                    RestoreCoroutine restore = new RestoreCoroutine(restoreActivity, zipFile, null);
                    // The restore runs on the IO dispatcher in the activity's lifecycle scope, so
                    // the UI thread stays free while it works.
                    CoroutineBuilders.launch$default(lifecycleScope, IoDispatchers.INSTANCE, null, restore, 2, null);
                    return;
                default:
                    // Any action ID other than 0 or 1 throws a NullPointerException, because
                    // throwing null does that in Java.
                    throw null;
            }
        }
    }
}

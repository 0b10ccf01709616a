package projekt.launcher.activities.backupreset;

import android.app.Activity;
import android.view.View;

import com.android.launcher3.Constants;
import com.android.launcher3.CoroutineBuilders;
import com.android.launcher3.CoroutineContext;
import com.android.launcher3.Dispatchers;
import com.android.launcher3.DocumentHandle;
import com.android.launcher3.IoDispatchers;
import com.android.launcher3.LifecycleCoroutineScope;
import com.android.launcher3.LifecycleOwnerKt;
import com.android.launcher3.RestoreCoroutine;

/* Shared click handler: action 0 closes the activity, action 1 starts the restore. */
public final class RestoreActivity$ClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object owner;
    public final Object argument;

    public RestoreActivity$ClickListener(int actionId, Object owner, Object argument) {
        this.actionId = actionId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // owner must be the RestoreActivity for both actions, or the casts below throw
        // ClassCastException.
        int action = this.actionId;
        switch (action) {
            case 0:
                Activity activity = (RestoreActivity) this.owner;
                int defaultValue = Constants.DEFAULT_VALUE;
                activity.finishAfterTransition();
                return;
            case 1:
                RestoreActivity restoreActivity = (RestoreActivity) this.owner;
                // Only action 1 reads argument, the backup document the restore works on.
                DocumentHandle zipFile = (DocumentHandle) this.argument;
                int defaultCode = RestoreActivity.DEFAULT_CODE;
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(restoreActivity);
                CoroutineContext ioContext = Dispatchers.IO;
                RestoreCoroutine restore = new RestoreCoroutine(restoreActivity, zipFile, null);
                // Runs on the IO dispatcher but in the activity's lifecycle scope, so the restore
                // is cancelled if the activity is destroyed.
                CoroutineBuilders.launch$default(lifecycleScope, IoDispatchers.INSTANCE, null, restore, 2, null);
                return;
            default:
                // Any actionId other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}

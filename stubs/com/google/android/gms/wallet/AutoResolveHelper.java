// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (Google Pay is not served here): only the
// members the app calls. No payment sheet exists, so nothing is delivered to the activity.
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {
    }

    /**
     * Empty; the real one delivers the task's result to onActivityResult.
     */
    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    }
}

package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.free.lets.translate.data.persistence.model.MyObjectBox;

import common.util.DbHelper;
import timber.log.Timber;

/**
 * App's superclass: starts utilcode, Timber and the BoxStore, and counts the started activities.
 */
public class BaseApplication extends Application {

    /**
     * Activities started and not yet stopped. MainActivity reads it before its own start is
     * counted, so 0 there means the app comes to the foreground.
     */
    public static int activeActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // One store per application; a store left open by an earlier application in the same
        // process (a test host) is closed first.
        if (DbHelper.boxStore != null) {
            DbHelper.boxStore.close();
        }
        DbHelper.boxStore = MyObjectBox.builder().androidContext(this).build();
        activeActivityCount = 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activeActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

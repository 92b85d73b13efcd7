/*
 * Loads a stored user id from default shared preferences at most once. A volatile flag is checked
 * first, then rechecked under the write lock, so concurrent callers trigger only one preference
 * read.
 */
package analytics.session;

import android.preference.PreferenceManager;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.facebook.FacebookSdk;

public abstract class UserIdStore {
    public static String userId;
    public static volatile boolean userIdLoaded;
    public static final ReentrantReadWriteLock userIdLock = new ReentrantReadWriteLock();

    public static void loadUserId() {
        if (userIdLoaded) {
            return;
        }
        userIdLock.writeLock().lock();
        try {
            // Rechecked under the lock because another thread may have finished loading while this
            // one waited for the lock.
            if (!userIdLoaded) {
                userId = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null);
                // Set after userId so the volatile write publishes it. A missing key leaves userId
                // null but still counts as loaded.
                userIdLoaded = true;
            }
        } finally {
            userIdLock.writeLock().unlock();
        }
    }
}

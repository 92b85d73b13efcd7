/*
 * Stand-in for media3 (androidx.media3), which is not served here: the factory of the default
 * source (files, assets, content and http URIs), for a context.
 */
package androidx.media3.datasource;

import android.content.Context;

public final class DefaultDataSource {
  private DefaultDataSource() {}

  public static final class Factory implements DataSource.Factory {
    public final Context context;

    public Factory(Context context) {
      this.context = context.getApplicationContext();
    }
  }
}

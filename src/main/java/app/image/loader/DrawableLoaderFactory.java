/*
 * Plugs Drawable loading by resource id into an image loading library. The same object acts as a
 * registrar that builds DataLoaders and as the ResourceProvider that turns an id and theme into a
 * Drawable.
 */
package app.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.b_2;

import java.io.InputStream;

import imageload.DataLoader;
import imageload.LoaderRegistry;
import imageload.ModelLoaderRegistrar;
import imageload.ResourceIdLoader;
import imageload.ResourceLoaderFactory;
import imageload.ResourceProvider;

public final class DrawableLoaderFactory implements ModelLoaderRegistrar, ResourceProvider {
  // Selects which loader buildLoader creates.
  public final int kind;
  public final Context context;

  public DrawableLoaderFactory(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public Class getResourceClass() {
    return Drawable.class;
  }

  @Override
  public Object loadResource(int resourceId, Resources.Theme theme, Resources resources) {
    return b_2.l(context, context, resourceId, theme);
  }

  @Override
  public void recycle(Object resource) {
    // Do nothing.
  }

  @Override
  public DataLoader buildLoader(LoaderRegistry registry) {
    // Kind 2 passes this object to ResourceIdLoader as its provider. Kind 3 first asks the
    // registry for its Integer to InputStream loader and wraps that instead. Any other kind
    // returns a new ResourceLoaderFactory built with the context and the value 2.
    switch (kind) {
      case 2:
        return new ResourceIdLoader(context, this);
      case 3: {
        DataLoader streamLoader = registry.build(Integer.class, InputStream.class);
        return new ResourceIdLoader(context, streamLoader);
      }
      default:
        return new ResourceLoaderFactory(context, 2);
    }
  }
}

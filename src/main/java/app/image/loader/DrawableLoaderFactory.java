/*
 * Plugs Drawable loading by resource id into an image loading library. The same object builds
 * the library's model loaders and itself turns an id and theme into a Drawable.
 */
package app.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;

public final class DrawableLoaderFactory implements ModelLoaderFactory {
  // Selects which loader buildLoader creates.
  public final int kind;
  public final Context context;

  public DrawableLoaderFactory(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  public Class getResourceClass() {
    return Drawable.class;
  }

  public Object loadResource(int resourceId, Resources.Theme theme, Resources resources) {
    return DrawableDecoderCompat.getDrawable(context, resourceId, theme);
  }

  public void recycle(Object resource) {
    // Do nothing.
  }

  @Override
  public ModelLoader build(MultiModelLoaderFactory registry) {
    // Kind 2 loads resource ids as drawables, kind 3 as streams, any other kind as asset file
    // descriptors, each through Glide's resource loader for this context.
    switch (kind) {
      case 2:
        return DirectResourceLoader.drawableFactory(context).build(registry);
      case 3:
        return DirectResourceLoader.inputStreamFactory(context).build(registry);
      default:
        return DirectResourceLoader.assetFileDescriptorFactory(context).build(registry);
    }
  }

  @Override
  public void teardown() {
    // Holds nothing to release.
  }
}

/*
 * Stand-in for media3 (androidx.media3), which is not served here: the view that shows a player.
 * The stand-in's player renders nothing, so the view is an empty frame that holds its player and
 * its resize mode.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
  @Nullable private Player player;
  private int resizeMode;

  public PlayerView(Context context) {
    this(context, null);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Nullable
  public Player getPlayer() {
    return player;
  }

  public void setPlayer(@Nullable Player player) {
    this.player = player;
  }

  public int getResizeMode() {
    return resizeMode;
  }

  public void setResizeMode(int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      requestLayout();
    }
  }
}

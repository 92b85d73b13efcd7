/*
 * Stand-in for media3 (androidx.media3), which is not served here: the track selection settings a
 * player keeps, with the builder members the app's track menus set.
 */
package androidx.media3.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Defines no equals or hashCode, unlike media3's class, so equal settings built twice compare
 * unequal.
 */
public class TrackSelectionParameters {
  public static final TrackSelectionParameters DEFAULT_WITHOUT_CONTEXT = new Builder().build();

  public final Set<Integer> disabledTrackTypes;
  public final int ignoredTextSelectionFlags;
  public final List<String> preferredTextLanguages;
  public final boolean selectUndeterminedTextLanguage;

  private TrackSelectionParameters(Builder builder) {
    disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
    ignoredTextSelectionFlags = builder.ignoredTextSelectionFlags;
    preferredTextLanguages = builder.preferredTextLanguages;
    selectUndeterminedTextLanguage = builder.selectUndeterminedTextLanguage;
  }

  public Builder buildUpon() {
    Builder builder = new Builder();
    builder.disabledTrackTypes.addAll(disabledTrackTypes);
    builder.ignoredTextSelectionFlags = ignoredTextSelectionFlags;
    builder.preferredTextLanguages = preferredTextLanguages;
    builder.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
    return builder;
  }

  public static class Builder {
    private final Set<Integer> disabledTrackTypes = new HashSet<>();
    private int ignoredTextSelectionFlags;
    private List<String> preferredTextLanguages = Collections.emptyList();
    private boolean selectUndeterminedTextLanguage;

    /**
     * Private, so builders come only from inside the class, through buildUpon; media3 also has a
     * public constructor taking a Context.
     */
    private Builder() {}

    /** The stand-in's player has no tracks, so no track is ever overridden: nothing to clear. */
    public Builder clearOverridesOfType(int trackType) {
      return this;
    }

    public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
      if (disabled) {
        disabledTrackTypes.add(trackType);
      } else {
        disabledTrackTypes.remove(trackType);
      }
      return this;
    }

    public Builder setIgnoredTextSelectionFlags(int flags) {
      ignoredTextSelectionFlags = flags;
      return this;
    }

    public Builder setPreferredTextLanguages(String... languages) {
      // Keeps the codes as given; media3 normalizes each language code first.
      preferredTextLanguages = Collections.unmodifiableList(Arrays.asList(languages.clone()));
      return this;
    }

    public Builder setSelectUndeterminedTextLanguage(boolean select) {
      selectUndeterminedTextLanguage = select;
      return this;
    }

    public TrackSelectionParameters build() {
      return new TrackSelectionParameters(this);
    }
  }
}

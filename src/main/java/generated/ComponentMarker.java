package generated;

import dagger.hilt.internal.GeneratedComponent;

/** Marks the app's hand-written components as Hilt components, so Hilt's entry point lookups accept them. */
public interface ComponentMarker extends GeneratedComponent {
}

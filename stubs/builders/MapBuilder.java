// Stand-in for Dagger's MapBuilder under the name the shrunk build gave it: fills a map of a known
// size and freezes it.
package builders;

import collections.FrozenMap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<Object, Object> contributions;

    public MapBuilder(int size) {
        contributions = new LinkedHashMap<>(size);
    }

    public MapBuilder put(Object key, Object value) {
        contributions.put(key, value);
        return this;
    }

    public FrozenMap build() {
        return new FrozenMap(contributions);
    }
}

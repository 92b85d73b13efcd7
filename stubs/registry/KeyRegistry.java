// Stand-in for Dagger's lazy class-key map under the name the shrunk build gave it: a frozen map
// whose keys are the shrunk build's class names, and the kind of value it holds.
package registry;

import collections.FrozenMap;

public final class KeyRegistry {
    public final FrozenMap keys;
    public final int kind;

    public KeyRegistry(FrozenMap keys, int kind) {
        this.keys = keys;
        this.kind = kind;
    }
}

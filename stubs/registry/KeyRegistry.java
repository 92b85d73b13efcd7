// Stand-in for Dagger's lazy class-key map under the name the shrunk build gave it: a frozen map
// whose keys are the shrunk build's class names, and the kind of value it holds.
package registry;

import java.util.Map;

public final class KeyRegistry {
    public final Map<String, Boolean> keys;
    public final int kind;

    public KeyRegistry(Map<String, Boolean> keys, int kind) {
        this.keys = keys;
        this.kind = kind;
    }
}

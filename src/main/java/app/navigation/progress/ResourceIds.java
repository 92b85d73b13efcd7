/*
 * Holds a single integer resource identifier in a public static array.
 */
package app.navigation.progress;

public abstract class ResourceIds {
    public static final int[] resourceIds = {2130968635};
}

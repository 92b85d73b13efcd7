/*
 * Final concrete subclass of DynamicLinksBase that adds no members of its own.
 */
package dynamiclinks;

public final class DynamicLinksImpl {
}

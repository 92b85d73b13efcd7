/*
 * Final concrete class that adds no members of its own (its Firebase base class is not part of this build).
 */
package dynamiclinks;

public final class DynamicLinksImpl {
}

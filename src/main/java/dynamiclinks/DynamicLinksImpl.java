/*
 * Final concrete subclass of DynamicLinksBase that adds no members of its own.
 */
package dynamiclinks;

import links.DynamicLinksBase;

public final class DynamicLinksImpl extends DynamicLinksBase {
}

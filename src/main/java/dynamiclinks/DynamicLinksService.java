/*
 * Binder interface implemented by ServiceProxy and DynamicLinksStubBase, adding no methods.
 */
package dynamiclinks;

import android.os.IInterface;

public interface DynamicLinksService extends IInterface {
}

/*
 * Abstract Binder base implementing DynamicLinksService, with no behavior of its own.
 */
package dynamiclinks;

import android.os.Binder;

public abstract class DynamicLinksStubBase extends Binder implements DynamicLinksService {
}

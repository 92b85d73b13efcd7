/*
 * Offers one shared instance, created at class initialisation, through INSTANCE.
 */
package net.lorralin;

import org.jetbrains.annotations.NotNull;

public final class DefaultInstanceHolder {

    @NotNull
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}

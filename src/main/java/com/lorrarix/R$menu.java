/*
 * Holds one menu resource id: type byte 0x0b, entry zero.
 */
package com.lorrarix;

public final class R$menu {
    public static final int test=0x7f0b0000;
}

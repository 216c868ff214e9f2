/*
 * Names sixteen raw resources as int ids under type byte 0x05, with entries 0x00 through 0x0f in
 * sorted name order.
 */
package com.lorrarix;

public final class R$raw {
    public static final int background_music_aac=0x7f050000;
    public static final int beep=0x7f050001;
    public static final int camera=0x7f050002;
    public static final int clock=0x7f050003;
    public static final int kiss=0x7f050004;
    public static final int lastten=0x7f050005;
    public static final int pew_pew_lei=0x7f050006;
    public static final int pushcoming=0x7f050007;
    public static final int shake_nomatch=0x7f050008;
    public static final int statuschange=0x7f050009;
    public static final int thirdright=0x7f05000a;
    public static final int thirdwrong=0x7f05000b;
    public static final int tiger=0x7f05000c;
    public static final int twentysecond=0x7f05000d;
    public static final int vote=0x7f05000e;
    /**
     * win is entry 0x0f, the sixteenth and last, giving 0x7f05000f.
     */
    public static final int win=0x7f05000f;
}

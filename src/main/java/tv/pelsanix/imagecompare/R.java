package tv.pelsanix.imagecompare;

/**
 * The library's own message codes. The decode side sends them as plain numbers (1 a frame,
 * 2 a result, 3 no result, 4 quit), so the values here must stay equal to those numbers.
 */
public final class R {
    public static final class id {
        public static final int decode = 1;
        public static final int decode_succeeded = 2;
        public static final int decode_failed = 3;
        public static final int quit = 4;
        public static final int restart_preview = 5;
    }
}

package android.util;

/**
 * Stands in for android.util.FloatMath, which Android dropped in API 23 (it is not in android-all 15).
 * Same float math as the removed class.
 */
public final class FloatMath {

    private FloatMath() {
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}

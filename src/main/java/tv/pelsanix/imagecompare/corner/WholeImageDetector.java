/*
 * Skips detection: detect returns a one-element list holding the input picture itself, so
 * findCandidates, which returns null, is never reached through it.
 */
package tv.pelsanix.imagecompare.corner;

import java.util.ArrayList;
import java.util.List;

import tv.pelsanix.imagecompare.core.image.Picture;

public final class WholeImageDetector extends ShapeDetector {
    @Override
    protected final List findCandidates() {
        return null;
    }

    @Override
    public final List detect(final Picture picture) {
        final ArrayList<Picture> pictures = new ArrayList<Picture>();
        pictures.add(picture);
        return pictures;
    }
}

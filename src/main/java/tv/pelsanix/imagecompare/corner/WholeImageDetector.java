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
        final ArrayList<Picture> localArrayList = new ArrayList<Picture>();
        localArrayList.add(picture);
        return localArrayList;
    }
}

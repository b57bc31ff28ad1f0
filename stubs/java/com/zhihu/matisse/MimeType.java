// Stand-in for Matisse (com.zhihu.matisse), not served: only the members this app calls; the system picker chooses the pictures.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The picture types the picker may offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}

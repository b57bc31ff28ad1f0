// Stand-in for Matisse (com.zhihu.matisse), not served: only the members this app calls; the system picker chooses the pictures.
package com.zhihu.matisse.engine;

/** The loader of the picker's own thumbnails; the system picker draws its own, so none is asked of it. */
public interface ImageEngine {
}

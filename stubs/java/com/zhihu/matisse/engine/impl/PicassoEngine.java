// Stand-in for Matisse (com.zhihu.matisse), not served: only the members this app calls; the system picker chooses the pictures.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** The Picasso image engine the app names; the system picker needs nothing from it. */
public class PicassoEngine implements ImageEngine {
}

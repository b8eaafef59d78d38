// The image loader's MD5 disk cache file names under the name the app calls: Universal Image
// Loader's Md5FileNameGenerator.
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}

// The image loader's queue order under the name the app calls: Universal Image Loader's
// QueueProcessingType of the same name.
package com.c.a.b.a;

public enum g {
    FIFO, LIFO
}

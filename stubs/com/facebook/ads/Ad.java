// Stand-in for Facebook's ad type that its listeners receive.
package com.facebook.ads;

public interface Ad {
}

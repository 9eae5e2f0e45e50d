// Stand-in for the AdMob SDK (com.google.ads), which no registry serves: an ad unit, as the
// listeners receive it.
package com.google.ads;

public interface Ad {
}

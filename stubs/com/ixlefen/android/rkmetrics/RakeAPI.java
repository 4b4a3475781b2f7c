// Stand-in for the Rake analytics SDK (RakeAPI), which no registry serves. There is no Rake collector
// here and nothing in the tree hands it logs, so e() (flush) has nothing to send.
package com.ixlefen.android.rkmetrics;

public class RakeAPI {
    /** flush */
    public void e() {
    }
}

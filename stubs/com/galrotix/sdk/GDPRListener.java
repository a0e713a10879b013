// Stand-in for the maker's ad SDK (not rebuilt here): the answer to its consent prompt.
package com.galrotix.sdk;

public interface GDPRListener {
    void agree();

    void disagree();
}

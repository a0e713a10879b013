// Stand-in for the maker's ad SDK (not rebuilt here): the answer to its exit prompt.
package com.galrotix.sdk;

public interface ExitListener {
    void onExit();

    void onNo();
}

// Stand-in for the Vungle 5.x SDK's init listener.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}

// Stand-in for the Facebook SDK's CallbackManager: the handle a ShareDialog's callback is
// registered with. The stand-in share answers at once, so there are no activity results to route.
package com.facebook;

public interface CallbackManager {

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}

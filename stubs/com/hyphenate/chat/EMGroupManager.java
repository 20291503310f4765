// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMGroupManager (the app keeps no groups).
package com.hyphenate.chat;

/**
 * loadAllGroups does nothing in this stub; the SDK loads the saved groups from its local store.
 */
public class EMGroupManager {
    EMGroupManager() {
    }

    /** Groups are not kept by this stand-in, so there is nothing to load. */
    public void loadAllGroups() {
    }
}

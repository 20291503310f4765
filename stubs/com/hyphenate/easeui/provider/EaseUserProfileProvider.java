// Stand-in for the Easemob UI kit's EaseUserProfileProvider (the app supplies nickname and avatar per chat user).
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}

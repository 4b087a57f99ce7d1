// Stand-in for com.google.firebase.auth.UserInfo of the Firebase Auth SDK: what one identity
// provider knows of a user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    /** The user's id at this provider. */
    String getUid();

    /** The provider's id, such as "firebase" or "google.com". */
    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();
}

/*
 * Receives the user whose name was tapped in a notice line.
 */
package com.kwai.dracarys.message.notice;

import com.kwai.dracarys.user.User;

public interface UserClickListener {
    void onUserClick(User user);
}

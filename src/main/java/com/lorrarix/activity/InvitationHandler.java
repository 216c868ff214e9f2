/*
 * Handler subclass that holds its InvitationActivity and adds no message handling of its own.
 */
package com.lorrarix.activity;

import android.os.Handler;

final class InvitationHandler extends Handler {
    final InvitationActivity activity;

    InvitationHandler(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }
}

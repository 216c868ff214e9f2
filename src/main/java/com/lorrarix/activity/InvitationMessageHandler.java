/*
 * Handler bound to InvitationActivity; it passes each message to Handler's base handleMessage and
 * reads its what code without acting on it.
 */
package com.lorrarix.activity;

import android.os.Handler;
import android.os.Message;

final class InvitationMessageHandler extends Handler {
    final InvitationActivity activity;

    InvitationMessageHandler(InvitationActivity invitationactivity) {
        activity = invitationactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
    }
}

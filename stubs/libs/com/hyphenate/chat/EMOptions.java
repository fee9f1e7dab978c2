// Stand-in for the Hyphenate IM SDK's EMOptions (the IM service cannot be had).
package com.hyphenate.chat;

public class EMOptions {
    public boolean acceptInvitationAlways, autoAcceptGroupInvitation, autoLogin;

    public void setAcceptInvitationAlways(boolean v) { acceptInvitationAlways = v; }

    public void setAutoAcceptGroupInvitation(boolean v) { autoAcceptGroupInvitation = v; }

    public void setAutoLogin(boolean v) { autoLogin = v; }
}

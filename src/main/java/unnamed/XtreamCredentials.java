/*
 * Value holder for a server, a user name and a password, with equality and hashing over all three
 * fields and a toString that prints each of them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class XtreamCredentials {

    public final String pass;
    public final String server;
    public final String user;

    public XtreamCredentials(String server, String user, String pass) {
        // getClass() makes a null user or pass fail at once with NullPointerException. server gets
        // no such check here, but equals and hashCode call methods on it.
        user.getClass();
        pass.getClass();
        this.server = server;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof XtreamCredentials) {
                XtreamCredentials c = (XtreamCredentials) o;
                // server is compared with equals directly, while user and pass go through
                // areEqual.
                if (server.equals(c.server) && Intrinsics.areEqual(user, c.user) && Intrinsics.areEqual(pass, c.pass)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return pass.hashCode() + ToastHelper.c(server.hashCode() * 31, 31, user);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("XtreamCredentials(server=");
        sb.append(server);
        sb.append(", user=");
        sb.append(user);
        sb.append(", pass=");
        sb.append(pass);
        sb.append(')');
        return sb.toString();
    }
}

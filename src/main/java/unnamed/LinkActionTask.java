/*
 * Runs one of three actions on a playlist link, sharing state through Kotlin ObjectRef cells: link
 * holds the LinkClient, status takes the text to show, and refresh holds a Function0 that runs
 * after status changes. Kind 1 calls sendPlaylists and kind 2 calls pushLink, each passing a
 * LinkActionHandler built from the same request, activity and cells. The cells are read only when
 * invoke runs, so they may be filled after construction, but an empty link or refresh cell throws
 * UninitializedPropertyAccessException.
 */
package unnamed;

import com.example.fastplayer.MainActivity;
import com.fastplayer.tv.R;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * One Function0 covering three link operations, chosen by the constructor used: 0 checks or opens the
 * menu, 1 loads in the background, 2 pushes the link.
 */
public final class LinkActionTask implements Function0 {
    /**
     * Kind is fixed by the constructor that runs. The three constructors share five parameters in
     * different orders, and the cells all have one type, so swapped ObjectRef arguments still
     * compile but wire up the wrong cells.
     */
    public final byte kind;
    public final MainActivity activity;
    public final ObjectRef link;
    public final LinkRequest info;
    public final ObjectRef status;
    public final ObjectRef refresh;

    /**
     * The order link, request, status, activity, refresh selects kind 0.
     */
    public LinkActionTask(ObjectRef objectRef, LinkRequest linkRequest, ObjectRef objectRef2, MainActivity mainActivity, ObjectRef objectRef3) {
        this.kind = 0;
        this.link = objectRef;
        this.info = linkRequest;
        this.status = objectRef2;
        this.activity = mainActivity;
        this.refresh = objectRef3;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        LinkRequest linkRequest = this.info;
        ObjectRef objectRef = this.status;
        ObjectRef objectRef2 = this.refresh;
        ObjectRef objectRef3 = this.link;
        switch (i) {
            case 0:
                // The label titles the menu and fills the formatted status and menu strings.
                final String str = linkRequest.label;
                Object obj = objectRef3.element;
                if (obj == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("link");
                    throw null;
                }
                LinkClient linkClient = (LinkClient) obj;
                String str2 = linkRequest.key;
                str2.getClass();
                // Without an entry for the request key in the client's JSON, the code shows the
                // waiting text, runs refresh and then runs a kind 0 LinkClientTask on the client's
                // executor; otherwise it shows the menu.
                if (!linkClient.json().has(str2)) {
                    objectRef.element = mainActivity.getString(R.string.link_waiting_tv, str);
                    Object obj2 = objectRef2.element;
                    if (obj2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshFn");
                        throw null;
                    }
                    ((Function0) obj2).invoke();
                    // The cell is read again after refresh has run, so any client placed in it by
                    // refresh is the one used.
                    Object obj3 = objectRef3.element;
                    if (obj3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("link");
                        throw null;
                    }
                    LinkClient linkClient2 = (LinkClient) obj3;
                    LinkActionHandler linkActionHandler = new LinkActionHandler(objectRef3, linkRequest, objectRef, mainActivity, objectRef2);
                    linkClient2.executor.execute(new LinkClientTask(linkClient2, linkRequest, linkActionHandler, (byte) 0));
                } else {
                    // The entries are send, get, unlink and close; every label except close
                    // includes the request's label.
                    String[] strArr = {mainActivity.getString(R.string.link_send, str), mainActivity.getString(R.string.link_get, str), mainActivity.getString(R.string.link_unlink, str), mainActivity.getString(R.string.share_link_close)};
                    LinkMenuListener linkMenuListener = new LinkMenuListener(mainActivity, objectRef3, linkRequest, objectRef2, objectRef);
                    MainActivity.showChoiceDialog(mainActivity, str, (CharSequence[]) strArr, null, linkMenuListener, 12);
                }
                return Unit.INSTANCE;
            case 1:
                Object obj4 = objectRef3.element;
                if (obj4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("link");
                    throw null;
                }
                // Sending runs on the link client's executor; the handler gets the count on the UI
                // thread.
                ((LinkClient) obj4).sendPlaylists(linkRequest, new LinkActionHandler(linkRequest, mainActivity, objectRef3, objectRef, objectRef2, (byte) 1));
                return Unit.INSTANCE;
            default:
                Object obj5 = objectRef3.element;
                if (obj5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("link");
                    throw null;
                }
                ((LinkClient) obj5).pushLink(linkRequest, new LinkActionHandler(linkRequest, mainActivity, objectRef3, objectRef, objectRef2, (byte) 0));
                return Unit.INSTANCE;
        }
    }

    /**
     * The order link, request, activity, status, refresh selects kind 2.
     */
    public LinkActionTask(ObjectRef objectRef, LinkRequest linkRequest, MainActivity mainActivity, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.kind = 2;
        this.link = objectRef;
        this.info = linkRequest;
        this.activity = mainActivity;
        this.status = objectRef2;
        this.refresh = objectRef3;
    }

    /**
     * The order activity, link, request, status, refresh selects kind 1.
     */
    public LinkActionTask(MainActivity mainActivity, ObjectRef objectRef, LinkRequest linkRequest, ObjectRef objectRef2, ObjectRef objectRef3) {
        this.kind = 1;
        this.activity = mainActivity;
        this.link = objectRef;
        this.info = linkRequest;
        this.status = objectRef2;
        this.refresh = objectRef3;
    }
}

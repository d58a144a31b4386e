/*
 * Zero-argument action bound to one stream and a mode byte that carries out a chosen operation on
 * that stream. Mode 0 hides the stream and mode 1 deletes it from the custom stream list. Modes 2
 * and 3 create a mode 6 or mode 5 task and pass it through the parental PIN check when a PIN is
 * set. Mode 4 starts playback and mode 5 copies the full link to the clipboard. Any other mode
 * shows a dialog with the link's path segments masked.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.example.fastplayer.models.StreamItem;
import com.fastplayer.tv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StreamActionTask implements Function0 {
    public final byte mode;

    /**
     * The mode selects the action in invoke. Modes 5 and 6 are also created here by modes 3 and 2.
     */
    public StreamActionTask(MainActivity mainActivity, StreamItem streamItem, byte mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.item = streamItem;
    }

    public final MainActivity activity;
    public final StreamItem item;

    @Override
    public final Object invoke() {
        MainActivity mainActivity = activity;
        List<Float> list = MainActivity.FONT_SCALES;
        StreamItem item = this.item;
        switch (this.mode) {

            case 0: {
                // Hides only this stream by passing a single-id set.
                mainActivity.hideChannels(SetsKt.setOf(item.getId()));
                return Unit.INSTANCE; }
            case 1: {
                List<StreamItem> all = mainActivity.loadCustomStreams();
                ArrayList<StreamItem> filtered = new ArrayList<>();
                // Keeps every custom stream whose id differs, so every entry sharing this id is
                // removed.
                for (StreamItem stream : all) {
                    if (!Intrinsics.areEqual(stream.getId(), item.getId())) {
                        filtered.add(stream);
                    }

                }
                mainActivity.saveStreams(filtered, null);
                CategoryItem category = mainActivity.selectedCategory;
                // If the custom category is the one selected, it is selected again so the
                // shortened list shows. Otherwise applyFilter is called with an empty string.
                if (Intrinsics.areEqual(category != null ? category.getId() : null, "cat_custom")) {
                    mainActivity.selectCustomCategory();
                    return Unit.INSTANCE;
                }
                mainActivity.applyFilter("");
                return Unit.INSTANCE; }
            case 2: {
                // The details dialog is a separate mode 6 task. With a PIN set, it is handed to
                // checkParentalPin wrapped in a DeferredAction instead of being run here.
                StreamActionTask action = new StreamActionTask(mainActivity, item, (byte) 6);
                if (mainActivity.hasParentalPin()) {
                    mainActivity.checkParentalPin("Code PIN", new DeferredAction(action, (byte) 1));
                } else {
                    action.invoke();
                }
                return Unit.INSTANCE; }
            case 3: {
                // Same PIN gate as mode 2, but it wraps mode 5, so copying the full link goes
                // through the PIN check.
                StreamActionTask action = new StreamActionTask(mainActivity, item, (byte) 5);
                if (mainActivity.hasParentalPin()) {
                    mainActivity.checkParentalPin("Code PIN", new DeferredAction(action, (byte) 1));
                } else {
                    action.invoke();
                }
                return Unit.INSTANCE; }
            case 4: {
                // Plays the full, unmasked URL under the stream's name.
                mainActivity.loadStream(item.getStreamUrl(), item.getName());
                return Unit.INSTANCE; }
            case 5: {
                try {
                    // Any exception, such as a null clipboard service leading to a
                    // NullPointerException, shows the failure toast instead.
                    Object object = mainActivity.getSystemService("clipboard");
                    ((ClipboardManager) object).setPrimaryClip(ClipData.newPlainText("lien", item.getStreamUrl()));
                    Toast.makeText(mainActivity, "Lien copi\u00e9", 0).show();
                }
                catch (Exception exception) {
                    Toast.makeText(mainActivity, "Copie impossible sur cet appareil", 0).show();
                }
                return Unit.INSTANCE; }
            default: {
                // density turns the dp values below into pixels, so 24 dp at density 2.0 is 48 px.
                float density = mainActivity.getResources().getDisplayMetrics().density;
                String streamUrl = item.getStreamUrl();
                TextView sensitiveText = new TextView(mainActivity);
                // Starts fully masked, so only asterisks show if parsing or rebuilding throws.
                String desensitizedUrl = "***";
                try {
                    Uri uri = Uri.parse(streamUrl);
                    List<String> pathSegments = uri.getPathSegments();
                    ArrayList<String> maskedSegments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pathSegments, 10));
                    int position = 0;
                    for (String segment : pathSegments) {
                        int next = position + 1;
                        if (position < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String maskedSegment = segment;
                        // the last segment stays visible, the others are masked unless they are a known route keyword
                        if (position != pathSegments.size() - 1) {
                            Set<String> safe = SetsKt.setOf(new String[]{"live", "movie", "series", "play", "hls"});
                            String normalized = segment.toLowerCase(Locale.ROOT);
                            if (!safe.contains(normalized)) {
                                maskedSegment = "***";
                            }
                        }
                        maskedSegments.add(maskedSegment);
                        position = next;
                    }
                    // Joined with '/' and given a leading '/'. A limit of -1 means no truncation,
                    // so the '...' marker never appears.
                    String pathString = CollectionsKt.joinToString(maskedSegments, "/", "/", "", -1, "...", null);
                    Set<String> queryKeys = uri.getQueryParameterNames();
                    // Only the query parameter names are taken, not their values, and each name
                    // goes through ItemPropertyFunction mode 8 before being joined with '&'.
                    String queryNames = CollectionsKt.joinToString(queryKeys, "&", "", "", -1, "...", new ItemPropertyFunction((byte) 8));
                    // getPort returns -1 when the link has no explicit port, and then the port
                    // part is left out.
                    String portString = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                    String queryString = queryNames.length() > 0 ? "?" + queryNames : "";
                    // The scheme and host are kept as they are. A null scheme or host is
                    // concatenated as the text null.
                    desensitizedUrl = uri.getScheme() + "://" + uri.getHost() + portString + pathString + queryString;
                }
                catch (Exception exception) {
                    // an unparsable link stays fully masked
                }
                sensitiveText.setText(desensitizedUrl);
                sensitiveText.setTextSize(15.0f);
                sensitiveText.setTextColor(-1);
                sensitiveText.setTextIsSelectable(true);
                TextView warningText = new TextView(mainActivity);
                warningText.setText("L'identifiant et le mot de passe de l'abonnement sont masqu\u00e9s. \u00ab Copier le lien \u00bb donne le lien complet.");
                warningText.setTextSize(12.0f);
                warningText.setTextColor(-4342334);

                LinearLayout dialogLayout = new LinearLayout(mainActivity);
                // 1 is VERTICAL, so the header, the masked link and the note stack from top to
                // bottom.
                dialogLayout.setOrientation(1);
                // Example: at density 2.0 the padding is 48 px on the sides, 36 px on top and 16
                // px at the bottom.
                int horizontalPadding = (int) (24.0f * density);
                dialogLayout.setPadding(horizontalPadding, (int) (18.0f * density), horizontalPadding, (int) (8.0f * density));
                dialogLayout.addView(MainActivity.createWarningView(mainActivity, item.getName()));
                dialogLayout.addView(sensitiveText);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The 10 dp top margin
                // separates the note from the link.
                LinearLayout.LayoutParams warningLayout = new LinearLayout.LayoutParams(-1, -2);
                warningLayout.topMargin = (int) (10.0f * density);
                dialogLayout.addView(warningText, warningLayout);
                AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity).setView(dialogLayout);
                builder.setPositiveButton("Fermer", null);
                Dialog dialog = builder.create();
                Window window = dialog.getWindow();
                // getWindow can be null, and then the custom background is skipped.
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.bg_dialog);
                }
                dialog.show();
                return Unit.INSTANCE;
            }
        }
    }
}

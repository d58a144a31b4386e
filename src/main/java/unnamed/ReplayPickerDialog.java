/*
 * Runs as a coroutine body that builds a three-column replay picker dialog, after keeping only the
 * categories that have replay entries and are not excluded. If none remain, a toast is shown and
 * no dialog is built. Otherwise it creates three ItemAdapters whose binders share mutable
 * selection state through IntRef and ObjectRef holders: the category index, the channel list and
 * index, the days and the programs. Adapters are reached through refs, so a binder built before a
 * later adapter can still use it. The dialog is shown first; then selectCategory(0, …) loads the
 * first category's channels.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.CategoryItem;
import com.fastplayer.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Programmes de rattrapage : dialogue 3 colonnes (catégories, chaînes, programmes)

public final class ReplayPickerDialog extends SuspendLambda implements Function2 {
    /**
     * The full category list; invokeSuspend filters it, and the field itself is never changed.
     */
    public final ArrayList categories;
    public final MainActivity activity;
    /**
     * Handed to the category binder and to selectCategory.
     */
    public final String selectedId;
    /**
     * The channel, program and day keys are passed both to the channel binder and to the program
     * binder.
     */
    public final String channelKey;
    public final String programKey;
    public final String dayKey;
    /**
     * Category ids are its keys; a category with no key here is dropped, and HeaderUtils.countFor
     * derives the shown count from it.
     */
    public final Map replayMap;
    /**
     * Category ids listed here are dropped even when they have replay entries.
     */
    public final Set excludedIds;

    public ReplayPickerDialog(ArrayList arrayList, MainActivity mainActivity, String str, String str2, String str3, String str4, Map map, Set set, Continuation continuation) {
        super(continuation);
        this.categories = arrayList;
        this.activity = mainActivity;
        this.selectedId = str;
        this.channelKey = str2;
        this.programKey = str3;
        this.dayKey = str4;
        this.replayMap = map;
        this.excludedIds = set;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        Map replayMap = this.replayMap;
        Set set = this.excludedIds;
        return new ReplayPickerDialog(categories, activity, selectedId, channelKey, programKey, dayKey, replayMap, set, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ReplayPickerDialog pickerTask = (ReplayPickerDialog) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        pickerTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // If the resume value carries a failure, that exception is rethrown before any work
        // starts.
        ResultKt.throwOnFailure(obj);
        ArrayList filtered = new ArrayList<>();
        // For example, with categories A, B and C, replay keys A and C, and C excluded, only A
        // remains.
        for (Object element : this.categories) {
            CategoryItem category = (CategoryItem) element;
            if (replayMap.containsKey(category.getId()) && !excludedIds.contains(category.getId())) {
                filtered.add(element);
            }
        }
        // The size of the filtered list sets the initial capacity; 10 is used only for a
        // non-collection.
        ArrayList cats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (Object element : filtered) {
            CategoryItem category = (CategoryItem) element;
            // Each entry becomes (id, name, count), which the category column and selectCategory
            // consume.
            cats.add(new Triple(category.getId(), category.getName(), HeaderUtils.countFor(replayMap, category.getId())));
        }
        MainActivity mainActivity = this.activity;
        // With no category left, a toast replaces the dialog and the coroutine ends.
        if (cats.isEmpty()) {
            ToastHelper.show(mainActivity, R.string.replay_none, mainActivity, 1);
            return unit;
        }
        // All dp sizes below are multiplied by this density and truncated to whole pixels.
        final float density = mainActivity.getResources().getDisplayMetrics().density;
        int buttonColor = mainActivity.buttonColor(null);
        final AlertDialog dialog = new AlertDialogBuilder(mainActivity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).create();
        final SimpleDateFormat timeFormat = mainActivity.createTimeFormat();
        // US locale keeps digit parsing of the compact day keys independent of the device
        // language; the day labels use the default locale.
        SimpleDateFormat parsePattern = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat labelFmt = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        // The category index starts at 0, matching the selectCategory(0, …) call at the end.
        IntRef selCategoryIdx = new IntRef();
        ObjectRef channels = new ObjectRef();
        EmptyList emptyList = EmptyList.INSTANCE;
        channels.element = emptyList;
        // -1 marks that no channel is chosen yet; the channel and program binders read this index.
        IntRef selChannelIdx = new IntRef();
        selChannelIdx.element = -1;
        ObjectRef rawDays = new ObjectRef();
        // Each list ref starts at the shared empty list, and the binders replace it later with
        // real data.
        rawDays.element = emptyList;
        ObjectRef days = new ObjectRef();
        days.element = emptyList;
        IntRef selDayIdx = new IntRef();
        ObjectRef currentPrograms = new ObjectRef();
        currentPrograms.element = emptyList;
        // Passed only to the channel binder, to be filled while the dialog is in use.
        final HashMap channelNamesByCategory = new HashMap<>();
        TextView s1ChannelHeader = new TextView(mainActivity);
        s1ChannelHeader.setTextSize(16.0f);
        s1ChannelHeader.setTextColor(-1);
        s1ChannelHeader.setTypeface(s1ChannelHeader.getTypeface(), 1);
        s1ChannelHeader.setSingleLine(true);
        s1ChannelHeader.setEllipsize(TextUtils.TruncateAt.END);
        s1ChannelHeader.setText(mainActivity.getString(R.string.replay_pick_channel));
        // Orientation 0 is horizontal; the day tabs scroll sideways inside a scroll view with its
        // scrollbar hidden.
        final LinearLayout s3DayTabs = new LinearLayout(mainActivity);
        s3DayTabs.setOrientation(0);
        HorizontalScrollView s3DayTabsScroll = new HorizontalScrollView(mainActivity);
        s3DayTabsScroll.setHorizontalScrollBarEnabled(false);
        s3DayTabsScroll.addView(s3DayTabs);
        TextView s3Loading = new TextView(mainActivity);
        s3Loading.setTextSize(14.0f);
        s3Loading.setTextColor(-3355444);
        s3Loading.setGravity(17);
        // Visibility 8 (gone) keeps the loading text out of the layout until a binder reveals it.
        s3Loading.setVisibility(8);
        final ObjectRef categoryAdapterRef = new ObjectRef();
        final ObjectRef channelAdapterRef = new ObjectRef();
        final ObjectRef programAdapterRef = new ObjectRef();
        RecyclerView s1Categories = new RecyclerView(mainActivity);
        s1Categories.setLayoutManager(new LinearLayoutManager(mainActivity));
        RecyclerView s2Channels = new RecyclerView(mainActivity);
        s2Channels.setLayoutManager(new LinearLayoutManager(mainActivity));
        RecyclerView s3Programs = new RecyclerView(mainActivity);
        // Three program columns on wide screens, two otherwise
        s3Programs.setLayoutManager(new GridLayoutManager(mainActivity, s3Programs.getResources().getDisplayMetrics().widthPixels / density
                > 900.0f ? 3 : 2));
        ItemAdapter categoryAdapter = new ItemAdapter(new ContentRenderer(mainActivity, density, (byte) 0),
                new CategoryBinder(cats, selCategoryIdx, density, buttonColor, categoryAdapterRef, selChannelIdx, mainActivity, selectedId, channels, channelAdapterRef, s2Channels));
        // The category adapter's size is fixed to the triple count here; the other two adapters'
        // counts are left to their binders.
        categoryAdapter.itemCount = cats.size();
        categoryAdapterRef.element = categoryAdapter;
        channelAdapterRef.element = new ItemAdapter(new ContentRenderer(mainActivity, density, (byte) 1),
                new ChannelBinder(channels, mainActivity, selChannelIdx, density, buttonColor, channelAdapterRef, s1ChannelHeader, channelNamesByCategory, s3DayTabs, programAdapterRef, s3Loading, rawDays, parsePattern, days, s3DayTabsScroll, labelFmt, selDayIdx,
                currentPrograms, s3Programs, channelKey, programKey, dayKey, dialog));
        programAdapterRef.element = new ItemAdapter(new ProgramRenderer(mainActivity, density, buttonColor),
                new ProgramBinder(currentPrograms, timeFormat, channels, selChannelIdx, dialog, mainActivity, channelKey, programKey, dayKey));
        // Lateinit-style checks: each ref was assigned just above, so these throws are reached
        // only if an assignment is removed.
        Object catAdapter = categoryAdapterRef.element;
        if (catAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
            throw null;
        }
        s1Categories.setAdapter((ItemAdapter) catAdapter);
        Object chAdapter = channelAdapterRef.element;
        if (chAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chAdapter");
            throw null;
        }
        s2Channels.setAdapter((ItemAdapter) chAdapter);
        Object progAdapter = programAdapterRef.element;
        if (progAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progAdapter");
            throw null;
        }
        s3Programs.setAdapter((ItemAdapter) progAdapter);
        // Orientation 1 stacks the channel header, day tabs, loading text and programs; with
        // height 0 and weight 1, the programs grid fills the remaining height.
        LinearLayout col2 = new LinearLayout(mainActivity);
        col2.setOrientation(1);
        col2.addView(s1ChannelHeader, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams thinTabsRow = new LinearLayout.LayoutParams(-1, -2);
        // Tab row margins: 8dp above and 6dp below.
        thinTabsRow.topMargin = (int) (8.0f * density);
        thinTabsRow.bottomMargin = (int) (6.0f * density);
        col2.addView(s3DayTabsScroll, thinTabsRow);
        LinearLayout.LayoutParams s3LoadingLp = new LinearLayout.LayoutParams(-1, -2);
        s3LoadingLp.topMargin = (int) (24.0f * density);
        col2.addView(s3Loading, s3LoadingLp);
        col2.addView(s3Programs, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout grid2 = new LinearLayout(mainActivity);
        grid2.setOrientation(0);
        int popPad = (int) (12.0f * density);
        grid2.setPadding(popPad, (int) (10.0f * density), popPad, 0);
        // Zero widths let the weights 0.22, 0.26 and 0.52, which sum to 1, split the row between
        // categories, channels and the program column.
        LinearLayout.LayoutParams catLp = new LinearLayout.LayoutParams(0, -1, 0.22f);
        catLp.setMarginEnd((int) (8.0f * density));
        grid2.addView(s1Categories, catLp);
        LinearLayout.LayoutParams chLp = new LinearLayout.LayoutParams(0, -1, 0.26f);
        chLp.setMarginEnd((int) (10.0f * density));
        grid2.addView(s2Channels, chLp);
        grid2.addView(col2, new LinearLayout.LayoutParams(0, -1, 0.52f));
        FrameLayout root = new FrameLayout(mainActivity);
        root.addView(grid2);
        // The on-screen back button is added only off TV devices.
        if (!mainActivity.isTvDevice()) {
            TextView popBack = new TextView(mainActivity);
            popBack.setText("←");
            popBack.setContentDescription(mainActivity.getString(R.string.live_back_button));
            popBack.setTextSize(24.0f);
            popBack.setGravity(17);
            popBack.setSingleLine(true);
            popBack.setTypeface(popBack.getTypeface(), 1);
            popBack.setTextColor(-1);
            popBack.setBackgroundResource(R.drawable.dialog_bubble_selector);
            popBack.setElevation(6.0f * density);
            popBack.setFocusable(true);
            popBack.setClickable(true);
            // A click hands the dialog to DismissListener, whose variant is selected by the byte
            // 3.
            popBack.setOnClickListener(new DismissListener(dialog, (byte) 3));
            // While the expiry warning is shown, the button gets the same grayscale filter as the
            // activity.
            if (mainActivity.expiryWarningShown) {
                mainActivity.applyColorFilterRecursive(popBack, mainActivity.grayscaleFilter);
            }
            int size = (int) (52.0f * density);
            // A 52dp square in the bottom-end corner, inset 14dp from the bottom and end edges.
            FrameLayout.LayoutParams popBackLp = new FrameLayout.LayoutParams(size, size, 8388693);
            int popMargin = (int) (14.0f * density);
            popBackLp.setMargins(0, 0, popMargin, popMargin);
            root.addView(popBack, popBackLp);
        }
        // The content view is set before show, so it is in place when the dialog is first
        // displayed.
        dialog.setView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The background is applied only when the dialog has a window.
            window.setBackgroundDrawable(mainActivity.buildBackgroundDrawable());
        }
        // The show listener receives the dialog and the category list, so it runs once the dialog
        // is displayed.
        dialog.setOnShowListener(new DialogShowListener(dialog, s1Categories, (byte) 2));
        dialog.show();
        // Selecting index 0 cannot run past the list, because the empty case has already returned.
        MainActivity.selectCategory(0, selCategoryIdx, selChannelIdx, categoryAdapterRef, channels, channelAdapterRef, s2Channels, mainActivity, selectedId, cats);
        return unit;
    }
}

package unnamed;

import androidx.appcompat.widget.SearchView;

import java.lang.reflect.Method;

/**
 * appcompat SearchView's own handlers for a typed query and a clicked suggestion, which it keeps
 * package-private; reached by reflection.
 */
public final class SearchViewCalls {
    /** SearchView.onTextChanged: updates the buttons and tells the query listener. */
    public static void onTextChanged(SearchView view, CharSequence text) {
        invoke(view, "onTextChanged", new Class[] {CharSequence.class}, text);
    }

    /** SearchView.onItemClicked: launches the suggestion at position. */
    public static void onItemClicked(SearchView view, int position) {
        invoke(view, "onItemClicked", new Class[] {int.class, int.class, String.class}, position, 0, null);
    }

    private static void invoke(SearchView view, String name, Class[] parameterTypes, Object... args) {
        try {
            // getDeclaredMethod finds only methods that SearchView declares itself. A missing or
            // renamed method ends in IllegalStateException.
            Method method = SearchView.class.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            method.invoke(view, args);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException also covers InvocationTargetException, so an exception
            // thrown by the method itself comes out here too.
            throw new IllegalStateException("SearchView." + name, e);
        }
    }
}

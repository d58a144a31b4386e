package unnamed;

import android.widget.ImageView;

/**
 * Loads an image address into a view (StreamAdapter's logos and posters).
 */
public interface ImageLoader {
    void load(String url, ImageView view);
}

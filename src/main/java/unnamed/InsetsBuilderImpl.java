/*
 * Collects inset values in a platform WindowInsets.Builder and turns the built result back into a
 * WindowInsetsCompat. It starts either empty or from an existing WindowInsetsCompat, whose
 * platform insets seed the builder when they are available.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl extends WindowInsetsBuilderBase {

   public final WindowInsets.Builder builder;

   public InsetsBuilderImpl() {
      this.builder = new WindowInsets.Builder();
   }

   public InsetsBuilderImpl(WindowInsetsCompat insetsCompat) {
      super(insetsCompat);
      WindowInsets insets = insetsCompat.toWindowInsets();
      WindowInsets.Builder insetsBuilder;
      // toWindowInsets can give null, and then the builder starts empty instead of copying.
      if(insets != null) {
         insetsBuilder = new WindowInsets.Builder(insets);
      } else {
         insetsBuilder = new WindowInsets.Builder();
      }

      this.builder = insetsBuilder;
   }

   @Override
   public WindowInsetsCompat buildInsets() {
      // Runs before build(), so whatever applyInsetTypes writes into the builder is part of the
      // result.
      this.applyInsetTypes();
      WindowInsetsCompat result = WindowInsetsCompat.toWindowInsetsCompat(this.builder.build(), null);
      result.holder.setInsetsArray(null);
      return result;
   }

   @Override
   public void setStableInsets(Insets insets) {
      this.builder.setStableInsets(insets.toPlatformInsets());
   }

   @Override
   public void applySystemWindowInsets(Insets insets) {
      this.builder.setSystemWindowInsets(insets.toPlatformInsets());
   }
}

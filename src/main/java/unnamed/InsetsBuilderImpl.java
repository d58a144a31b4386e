package unnamed;

import android.view.WindowInsets;

/**
 * Insets builder backed by the platform WindowInsets.Builder.
 */
public class InsetsBuilderImpl extends WindowInsetsBuilderBase {

   public final WindowInsets.Builder builder;

   public InsetsBuilderImpl() {
      this.builder = WindowInsetsBuilderHelper.b();
   }

   public InsetsBuilderImpl(WindowInsetsCompat insetsCompat) {
      super(insetsCompat);
      WindowInsets insets = insetsCompat.b();
      WindowInsets.Builder insetsBuilder;
      if(insets != null) {
         // Starts from the existing insets when present, otherwise from an empty builder.
         insetsBuilder = WindowInsetsBuilderHelper.c(insets);
      } else {
         insetsBuilder = WindowInsetsBuilderHelper.b();
      }

      this.builder = insetsBuilder;
   }

   @Override
   public WindowInsetsCompat b() {
      // The base-class step runs before the platform builder is built.
      this.a();
      WindowInsetsCompat result = WindowInsetsCompat.c(this.builder.build(), null);
      result.holder.setInsetsArray(null);
      return result;
   }

   @Override
   public void c(Insets insets) {
      this.builder.setStableInsets(insets.b());
   }

   @Override
   public void d(Insets insets) {
      this.builder.setSystemWindowInsets(insets.b());
   }
}

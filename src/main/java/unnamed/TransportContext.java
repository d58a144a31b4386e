/*
 * Value object holding a name, an optional payload byte array and a priority, compared and hashed
 * over all three. builder() returns a TransportContextBuilder with its priority preset to
 * Priority.DEFAULT.
 */
package unnamed;

import android.util.Base64;

import com.google.android.datatransport.Priority;

import java.util.Arrays;

public final class TransportContext {

   public final String name;
   public final byte[] payload;
   public final Priority priority;

   public TransportContext(String name, byte[] payload, Priority priority) {
      this.name = name;
      this.payload = payload;
      this.priority = priority;
   }

   public static TransportContextBuilder builder() {
      TransportContextBuilder builder = new TransportContextBuilder((byte)2, false);
      builder.priority = Priority.DEFAULT;
      return builder;
   }

   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else {
         if(other instanceof TransportContext) {
            TransportContext context = (TransportContext)other;
            // The payload is compared by content, so equal bytes in different arrays match. name
            // and priority must be non-null or this throws NullPointerException.
            if(this.name.equals(context.name) && Arrays.equals(this.payload, context.payload) && this.priority.equals(context.priority)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      int payloadHash = Arrays.hashCode(this.payload);
      // Mixes the three hashes with multiplier 1000003 and XOR. Arrays.hashCode keeps the result
      // consistent with the content-based equals.
      return this.priority.hashCode() ^ (payloadHash ^ (nameHash ^ 1000003) * 1000003) * 1000003;
   }

   @Override
   public final String toString() {
      byte[] payload = this.payload;
      String encoded;
      // A null payload prints as an empty string. Otherwise flag 2 is Base64.NO_WRAP, so the
      // encoded text has no line breaks.
      if(payload == null) {
         encoded = "";
      } else {
         encoded = Base64.encodeToString(payload, 2);
      }

      StringBuilder sb = new StringBuilder("TransportContext(");
      sb.append(this.name);
      sb.append(", ");
      sb.append(this.priority);
      sb.append(", ");
      return ToastHelper.l(sb, encoded, ")");
   }
}

/*
 * Holds ListenerEntry handlers keyed by int in a SparseObjectArray; create builds an
 * androidx.lifecycle.p from the source and the shared ViewModelFactory and asks it for this class.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ListenerViewModel extends androidx.lifecycle.o {
   private static final androidx.lifecycle.p.a factory = new ViewModelFactory();
   private SparseObjectArray<ListenerEntry> handlers = new SparseObjectArray<>();
   private boolean cleared = false;

   static ListenerViewModel create(androidx.lifecycle.q source) {
      androidx.lifecycle.p viewModelProvider = new androidx.lifecycle.p(source, factory);
      return viewModelProvider.a(ListenerViewModel.class);
   }

   /**
    * Releases each handler with true, then empties the array so a repeat call releases nothing.
    */
   @Override
   public void a() {
      super.a();
      int count = this.handlers.size();

      for(int i = 0; i < count; ++i) {
         ListenerEntry client = this.handlers.valueAt(i);
         client.release(true);
      }

      this.handlers.clear();
   }

   /**
    * Writes nothing when empty; otherwise a header, then each key and entry, with each entry's own
    * dump under the longer prefix.
    */
   public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      int count = this.handlers.size();
      if (count > 0) {
         writer.print(prefix);
         writer.println(Strings.get(2651));
         String innerPrefix = prefix + Strings.get(2652);

         for(int i = 0; i < count; ++i) {
            ListenerEntry client = this.handlers.valueAt(i);
            writer.print(prefix);
            writer.print(Strings.get(2653));
            writer.print(this.handlers.keyAt(i));
            writer.print(Strings.get(2654));
            writer.println(client.toString());
            client.dump(innerPrefix, fd, writer, args);
         }

      }
   }

   /**
    * Stops each handler but keeps it in the array.
    */
   void stopAll() {
      int count = this.handlers.size();

      for(int i = 0; i < count; ++i) {
         ListenerEntry client = this.handlers.valueAt(i);
         client.stop();
      }

   }
}

/*
 * Suspension frame for FloorListQueries.fetchItems. It keeps the resumed value and the state
 * label, and on resumption it hands itself back to fetchItems.
 */
package app.db;

import java.util.List;

import coroutine.Completion;
import suspending.SuspendFrame;

public final class FloorItemsContinuation extends SuspendFrame {

   public Object result;
   public List items;
   public int label;
   public final FloorListQueries owner;

   public FloorItemsContinuation(FloorListQueries owner, Completion completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Sign bit marks the frame as resumed
      this.label |= 0x80000000;
      // On resumption the first argument is null, and the needed state travels in this frame.
      return owner.fetchItems(null, this);
   }
}

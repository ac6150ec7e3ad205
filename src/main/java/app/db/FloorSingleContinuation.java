/*
 * Suspension frame for FloorQueries.fetch. It keeps the resumed value and the state label, and on
 * resumption it hands itself back to fetch.
 */
package app.db;

import coroutine.Completion;
import app.level.Root;
import suspending.SuspendFrame;

public final class FloorSingleContinuation extends SuspendFrame {

   public Object result;
   public Root floor;
   public int label;
   public final FloorQueries owner;

   public FloorSingleContinuation(FloorQueries owner, Completion completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Sign bit marks the frame as resumed
      this.label |= 0x80000000;
      // On resumption the first argument is null, and the needed state travels in this frame.
      return owner.fetch(null, this);
   }
}

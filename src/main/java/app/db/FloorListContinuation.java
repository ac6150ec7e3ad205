/*
 * Suspension frame for FloorListQueries.fetchList. It keeps the resumed value and the state label,
 * and on resumption it hands itself back to fetchList.
 */
package app.db;

import java.util.ArrayList;

import coroutine.Completion;
import suspending.SuspendFrame;

public final class FloorListContinuation extends SuspendFrame {

   public Object result;
   public ArrayList items;
   public int label;
   public final FloorListQueries owner;

   public FloorListContinuation(FloorListQueries owner, Completion completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Sign bit marks the frame as resumed
      this.label |= 0x80000000;
      // On resumption the first argument is null, and the needed state travels in this frame.
      return owner.fetchList(null, this);
   }
}

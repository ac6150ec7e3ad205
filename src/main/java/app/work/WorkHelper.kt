/*
 * WorkHelper is one class with several unrelated roles, and the constructor that built an instance
 * picks the role. Each constructor sets a numeric type tag and fills two untyped slots, primary
 * and secondary. Every method then casts those slots to the types its role needs. It covers a
 * grouped, least-recently-used value pool, two dependency-table SQL queries, a media-session
 * binder call, location update requests, a cancellable scheduled future, card padding and back-key
 * handling. Calling a method on an instance built for another role fails on the first cast.
 */
package app.work

import android.app.AlertDialog
import android.app.PendingIntent
import android.app.job.JobScheduler
import android.content.Context
import android.os.Parcel
import android.os.RemoteException
import android.support.v4.media.session.b_2
import android.support.v4.media.session.d_2
import android.support.v4.media.session.j_2
import android.support.v4.media.session.m_2
import android.support.v4.media.session.n_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.b0_2
import androidx.lifecycle.m0_2
import androidx.mediarouter.app.q_2

import adapter.SourceAdapter
import card.CardContainer
import checks.Checks
import collect.IndexedMap
import conversion.ConversionException
import dialog.DialogController
import eval.Scope
import factory.InstanceFactory
import lazyinit.LazyValue
import listener.LocationListenerRef
import location.LocationClient
import persistence.DatabaseHandle
import persistence.RoomStatement
import picker.RandomPickBlock
import pool.GroupEntry
import pool.PoolKey
import random.RandomSource
import ranges.NumberRange
import remote.ListenerKey
import remote.RemoteHandle
import remote.RemoteTask
import remoteclient.ApiClient
import scheduling.ScheduledTask
import source.Source
import store.StoreConfig
import support.Helpers
import tasks.Action
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.coroutineScope
import util.DbUtil

import com.google.android.gms.internal.measurement.v_2
import com.google.android.gms.location.LocationRequest

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference

class WorkHelper:j_2,RemoteTask,Action,v_2,InstanceFactory{
    /**
     * Role-dependent payload: a database handle, a pool sentinel, a context, a session, a scope
     * and more, depending on the constructor.
     */
    var primary: Any? = null
    var secondary: Any? = null
    /**
     * Read only by toString, where 6 selects the pool dump; the other methods ignore it.
     */
    var type = 0

    /**
     * Takes its arguments as (type, secondary, primary), while the constructor below takes
     * (primary, secondary, type); callers must match the order.
     */
    constructor(type: Int, secondary: Any?, primary: Any?){
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }
    constructor(context: Context){
        type = 22
        primary = context
        // The job scheduler is only resolved when getJobScheduler first reads this lazy value.
        secondary = Helpers.lazyOf(m0_2(18, this))
    }
    constructor(s:DialogController,a: AlertDialog){
        type = 11
        this.secondary = s
        this.primary = a
    }
    constructor(primary: Any?, secondary: Any?, type: Int){
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }
    constructor(k: Int){
        type = k
        // 8 sets up an atomic reference with an indexed map, and 9 leaves both slots null. Any
        // other value builds the pool: primary becomes the sentinel of a circular list, and
        // secondary maps each key to its group.
        when(k){
            8 -> {
                primary = AtomicReference<Any?>()
                secondary = IndexedMap()
            }
            9 -> {
            }
            else -> {
                primary = GroupEntry(null)
                secondary = HashMap<Any?,GroupEntry>()
            }
        }
    }
    constructor(db: DatabaseHandle){
        type = 0
        this.primary = db
        this.secondary = StatementAdapter(this,db,0)
    }
    constructor(source: Source) : this(SourceAdapter(source))
    constructor(s: SourceAdapter){
        type = 7
        this.secondary = b0_2(3)
        this.primary = s
    }
    constructor(c:StoreConfig){
        this.type = 19
        this.secondary = Collections.synchronizedMap(HashMap<Any?,Any?>())
        this.primary = c
    }
    /**
     * The extra Int is ignored; construction is the same as the two-argument form.
     */
    constructor(task:ScheduledTask,future:ScheduledFuture<*>,k:Int) : this(task,future)
    constructor(task:ScheduledTask,future:ScheduledFuture<*>){
        type = 23
        Checks.marker
        this.primary = task
        Checks.notNull(future, "future")
        this.secondary = future
    }
    constructor(s:CardContainer){
        type = 2
        this.secondary = s
    }

    override fun a(): m_2 {
        // Builds the wrapper on first use and caches it in secondary, so later calls return the
        // same object.
        if(secondary as m_2?==null){
            secondary = n_2().also { x ->
                x.a = primary as d_2
            }
        }
        return secondary as m_2
    }

    override fun execute() {
        primary.also {
            try {
                it as LocationClient
                // A RemoteException while removing updates is swallowed, so execute never reports
                // failure to its caller.
                it.removeUpdates(secondary as ListenerKey,true,TaskCompletionSource<Any?>())
            } catch (e: RemoteException) {
            }
        }
    }

    override fun c(): PendingIntent? {

        return try {
            val session = primary as b_2
            val _data: Parcel = Parcel.obtain()
            val _reply: Parcel = Parcel.obtain()
            val _result: PendingIntent?
            try {
                _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession")
                // Sends transaction code 8 on the session's binder with the interface token
                // written first.
                if (!session.c.transact(8, _data, _reply, 0)) {
                    android.support.v4.media.session.c_2.c
                }
                // Rethrows any exception the remote side wrote before its reply payload.
                _reply.readException()
                // The reply carries a presence flag: nonzero means a parcelled PendingIntent
                // follows, and 0 yields null.
                _result = if (0 != _reply.readInt()) {
                    PendingIntent.CREATOR.createFromParcel(_reply)
                } else {
                    null
                }
            } finally {
                // Both parcels return to the pool even when reading the reply throws.
                _reply.recycle()
                _data.recycle()
            }
            _result
        } catch (e: RemoteException) {
            Log.e("MediaControllerCompat", "Dead object in getSessionActivity.", e)
            null
        }
    }

    override fun d(q: q_2?) {
        if (q == null) {
            throw IllegalArgumentException("callback may not be null.")
        }
        try {
            (primary as b_2).a(null)
            (primary as b_2).c.unlinkToDeath(q,0)
        } catch (e: RemoteException) {
            Log.e("MediaControllerCompat", "Dead object in unregisterCallback.", e)
        }
    }

    /**
     * Marks the task cancelled before cancelling the future; cancel(false) lets a run already in
     * progress finish without interruption.
     */
    fun cancelFuture() {
        (primary as ScheduledTask).cancelled = true
        ((secondary as ScheduledFuture<*>).cancel(false))
    }

    override fun f(tag: com.google.android.gms.internal.measurement.n_2): Scope {
        // Applies the binding to the result of copy() rather than to primary, and returns that
        // result.
        var o = (primary as Scope).copy()
        o.set(secondary as String,tag)
        return o
    }

    override fun accept(client: ApiClient, callback: Any?) {
        (client as LocationClient).requestUpdates((primary as LocationListenerRef),(secondary as LocationRequest),(callback as TaskCompletionSource<*>))
    }

    fun getJobScheduler():JobScheduler{
        return (secondary as LazyValue<*>).get() as JobScheduler
    }

    /**
     * The fast path returns the first draw from 0 through Int.MAX_VALUE when it is not in
     * collection. Otherwise RandomPickBlock runs inside a coroutine scope and this call suspends
     * until it completes result.
     */
    suspend fun pickRandomNotIn(collection:ArrayList<Int>): Any?{
        val range = NumberRange(0, Int.MAX_VALUE, 1)
        val random = RandomSource.shared
        val value = range.random(random)
        if (collection.isEmpty() || !collection.contains(value))return value
        val result = DbUtil.newCompletable()
        val prb = RandomPickBlock(range,collection,result,null)
        coroutineScope(prb)
        return result.await()
    }

    fun handleBackKey(event: KeyEvent?): Boolean? {
        return if(event!=null){
            // Only the release of the back key counts, so a single press fires once and not on
            // both down and up.
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP){
                // Returns true after passing primary to the listener, or false when none is set.
                // Null means the event was null or was not a back release.
                if (secondary as View.OnClickListener? != null){(secondary as View.OnClickListener).onClick(primary as ViewGroup);true}else{false}
            }else{null}
        }else{null}
    }

    /**
     * Finds or creates the key's group and moves it right after the sentinel, the most-recent end.
     * It then pops that group's last value, or returns null if the group is empty.
     */
    fun takeFromEntry(key:PoolKey): Any? {
        var a = (secondary as MutableMap<Any?,GroupEntry>)[key]
        if (a == null) {
            a = GroupEntry(key)
            (secondary as MutableMap<Any?,GroupEntry>)[key] = a
        } else {
            // The map keeps its first key object for a group, so a duplicate key passed in is
            // released.
            key.release()
        }

        // Make it MRU.
        a.prev.next = a.next
        a.next.prev = a.prev

        a.prev = (primary as GroupEntry)
        a.next = (primary as GroupEntry).next
        a.next.prev = a
        a.prev.next = a

        var r:Any? = null
        if (a.values?.isNotEmpty() == true) {
            r = a.values!!.removeAt(a.values!!.size - 1)
        }
        return r
    }

    override fun newInstance(): Any? {
        throw ConversionException(primary as String,5)
    }

    /**
     * New groups are linked between the sentinel's old prev and the sentinel, which is the end
     * pollLastValue scans first. An existing group keeps its position and only gains the value.
     */
    fun putOnHead(key:PoolKey,value:Any?) {
        var a = (secondary as MutableMap<Any?,GroupEntry>)[key]
        if (a == null) {
            a = GroupEntry(key)
            a.next = a
            a.prev = a
            a.prev = (primary as GroupEntry).prev
            a.next = (primary as GroupEntry)
            (primary as GroupEntry).prev = a
            a.prev.next = a
            (secondary as MutableMap<Any?,GroupEntry>)[key] = a
        } else {
            key.release()
        }
        if (a.values == null) {
            a.values = ArrayList()
        }
        // Values append at the end, and takeFromEntry and pollLastValue both remove from the end,
        // so each group behaves like a stack.
        a.values!!.add(value)
    }

    /**
     * Returns work_spec_id for every dependency row whose prerequisite_id equals the argument,
     * meaning the specs that depend on it. A null argument binds SQL NULL, which '=' never
     * matches, so the list is empty.
     */
    fun queryPrerequisites(workSpecId: String?): ArrayList<String?> {
        val _statement =
            RoomStatement.acquire(
                1,
                "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
            )
        if (workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, workSpecId)
        }
        (primary as DatabaseHandle).assertNotSuspendingTransaction()
        val _result =
            DbUtil.query(
                primary as DatabaseHandle,
                _statement
            )
        try {
            val _item: ArrayList<String?> = ArrayList<String?>(_result.count)
            while (_result.moveToNext()) {
                val _tmp: String?
                if (_result.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _result.getString(0)
                }
                _item.add(_tmp)
            }
            return _item
        } finally {
            _result.close()
            _statement.release()
        }
    }

    /**
     * Walks backward from the sentinel's prev and returns the first value it can pop. Each empty
     * group it passes is unlinked, dropped from the map and has its key released. It returns null
     * once the walk reaches the sentinel.
     */
    fun pollLastValue(): Any? {
        var a:Any?=null
        var eldest = (primary as GroupEntry).prev
        while (eldest != (primary as GroupEntry)) {
            if (eldest.values?.isNotEmpty() == true) {
                a = eldest.values?.removeAt(eldest.values!!.size - 1)
            }
            if (a != null) {
                break
            }

            // Remove an empty list on the tail.
            eldest.prev.next = eldest.next
            eldest.next.prev = eldest.prev
            (secondary as MutableMap<Any?,GroupEntry>).remove(eldest.key)
            (eldest.key as PoolKey).release()
            eldest = eldest.prev
        }
        return a
    }

    fun hasNoUnfinishedPrerequisites(workSpecId: String?): Boolean {
        // COUNT(*)=0 yields 1 only when no dependency row of this spec points at a workspec whose
        // state is not 2. A cursor with no rows is treated as false.
        val _statement =
            RoomStatement.acquire(
                1,
                "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
            )
        if (workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, workSpecId)
        }
        (primary as DatabaseHandle).assertNotSuspendingTransaction()
        val _result =
            DbUtil.query(
                primary as DatabaseHandle,
                _statement
            )
        try {
            val _tmp: Boolean
            if (_result.moveToFirst()) {
                val _tmp_1: Int
                _tmp_1 = _result.getInt(0)
                _tmp = _tmp_1 != 0
            } else {
                _tmp = false
            }
            return _tmp
        } finally {
            _result.close()
            _statement.release()
        }
    }

    override fun toString(): String {
        when (type) {
            6 -> {
                // Two groups, k1 holding 2 values and k2 holding 0, print as "GroupedLinkedMap(
                // {k1:2}, {k2:0} )".
                val result = java.lang.StringBuilder("GroupedLinkedMap( ")
                var mine: GroupEntry = (primary as GroupEntry).next as GroupEntry
                var exist = false
                while (mine != (primary as GroupEntry )) {
                    exist = true
                    result.append('{')
                    result.append(mine.key)
                    result.append(':')
                    result.append(mine.values?.size ?: 0)
                    result.append("}, ")
                    mine = mine.next
                }
                if (exist) {
                    // Trims the ", " left after the final group; it is skipped when the list holds
                    // only the sentinel.
                    result.delete(result.length - 2, result.length)
                }
                return result.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Saves the shadow bounds, then pads by bounds plus content padding on each side. For example,
     * left 4 with content padding 8 gives a left padding of 12.
     */
    fun setBounds(left:Int,top:Int,right:Int,bottom:Int){
        (this.secondary as CardContainer).shadowBounds.set(left,top,right,bottom)
        CardContainer.setPaddingInternal((this.secondary as CardContainer),(left+ (secondary as CardContainer).contentPadding.left),
            top+(secondary as CardContainer).contentPadding.top,
            right+(secondary as CardContainer).contentPadding.right,
            bottom+(secondary as CardContainer).contentPadding.bottom)
    }

    fun failUnsupported() {
        (secondary as DialogController).handle as RemoteHandle
        throw NullPointerException()
    }
}

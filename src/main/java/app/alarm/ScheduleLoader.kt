package app.alarm

import app.db.DbUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
// Starts one scheduling job per entry of the owner's schedule and waits for all of them.
internal fun ScheduleLoader(owner: AlarmController): suspend CoroutineScope.() -> Any? = {
	val coroutineScope = this
	val schedule = owner.scheduler.value.toMap()
	val list = ArrayList<Deferred<Any?>>(schedule.size)
	for ((keyInt, statsSnapshot) in schedule) {
		// Each entry runs as its own concurrent job. scheduleAlarm returns a Result instead of
		// throwing, so one failing entry leaves the others running.
		list.add(DbUtil.startAsync(coroutineScope) {
			owner.scheduleAlarm(keyInt, statsSnapshot)
		})
	}
	list.awaitAll()
}

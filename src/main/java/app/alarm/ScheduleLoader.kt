package app.alarm

import app.device.DeviceUtils
import app.db.DbUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import qe.v_2

// Starts one scheduling job per entry of the owner's schedule and waits for all of them.
internal fun ScheduleLoader(owner: AlarmController): suspend CoroutineScope.() -> Any? = {
	val coroutineScope = this
	val schedule = v_2.W0(owner.scheduler.value)
	val list = ArrayList<Deferred<Any?>>(schedule.size)
	for ((keyInt, statsSnapshot) in schedule) {
		// Each entry runs as its own concurrent job. scheduleAlarm returns a Result instead of
		// throwing, so one failing entry leaves the others running.
		list.add(DbUtil.startAsync(coroutineScope) {
			owner.scheduleAlarm(keyInt, statsSnapshot)
		})
	}
	DeviceUtils.awaitAllDeferred(list)
}

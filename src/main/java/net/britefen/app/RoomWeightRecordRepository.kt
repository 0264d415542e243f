/*
 * Converts WeightRecord objects to RoomWeightRecord rows and back, saving, deleting, counting and
 * querying them through BriteFenDao, and times each call with a Firebase Performance trace. A row
 * stores only the nutrition's name, so reading a row looks the full nutrition up by that name in
 * RoomNutritionRepository.
 */
package net.britefen.app

import com.google.firebase.perf.FirebasePerformance
import io.reactivex.Observable

class RoomWeightRecordRepository(private val dao: BriteFenDao,
                                 private val nutritionRepo: RoomNutritionRepository)
    : WeightRecordRepository {
    override fun save(vararg weightRecords: WeightRecord) {
        val trace = FirebasePerformance.startTrace("RoomWeightRecordRepo.saveWeightRecord")
        dao.insertWeightRecords(* weightRecords.map { toEntity(it) }.toTypedArray())
        trace.stop()
    }

    override fun delete(vararg weightRecords: WeightRecord) {
        val trace = FirebasePerformance.startTrace("RoomWeightRecordRepo.deleteWeightRecord")
        dao.deleteWeightRecords(* weightRecords.map { toEntity(it) }.toTypedArray())
        trace.stop()
    }

    override fun queryWeightRecordsSince(id: Long): Observable<List<WeightRecord>> {
        val trace = FirebasePerformance.startTrace("RoomWeightRecordRepo.queryWeightRecord")
        // The trace covers only building the Observable; each emitted list is converted row by row
        // later, after the trace has stopped.
        val observable = dao.observeWeightRecordsAfter(id).toObservable().map { it.map(::toWeightRecord) }
        trace.stop()
        return observable
    }

    override fun count(): Long {
        val trace = FirebasePerformance.startTrace("RoomWeightRecordRepo.queryWeightRecordCount")
        val count = dao.getWeightRecordCount()
        trace.stop()
        return count
    }

    override fun getBetween(startTime: Long, endTime: Long): List<WeightRecord> {
        val trace = FirebasePerformance.startTrace("RoomWeightRecordRepo.queryWeightRecordSync")
        // Rows come back as a plain list, converted at once while the trace runs.
        val list = dao.getWeightRecordsBetween(startTime, endTime).map { toWeightRecord(it) }
        trace.stop()
        return list
    }

    private fun toEntity(weightRecord: WeightRecord): RoomWeightRecord {
        return RoomWeightRecord(weightRecord.weight, weightRecord.timeStamp,
                weightRecord.nutrition.name, weightRecord.id)
    }

    fun toWeightRecord(entity: RoomWeightRecord): WeightRecord {
        // The !! throws if findByName returns null for the stored name.
        val nutrition = nutritionRepo.findByName(entity.nutritionName)!!
        return WeightRecord(entity.weight, entity.timeStamp, nutrition, entity.id)
    }
}

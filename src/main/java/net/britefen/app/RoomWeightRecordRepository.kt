package net.britefen.app

class RoomWeightRecordRepository(private val dao: BriteFenDao,
                                 private val nutritionRepo: RoomNutritionRepository)
    : WeightRecordRepository {
    override fun saveWeightRecords(vararg weightRecords: WeightRecord) {
        val trace = Tracer.start("RoomWeightRecordRepo.saveWeightRecord")
        // Tracing covers only the synchronous DAO call.
        dao.insertRoomWeightRecords(* weightRecords.map { toEntity(it) }.toTypedArray())
        trace.stop()
    }

    override fun deleteWeightRecords(vararg weightRecords: WeightRecord) {
        val trace = Tracer.start("RoomWeightRecordRepo.deleteWeightRecord")
        dao.deleteRoomWeightRecords(* weightRecords.map { toEntity(it) }.toTypedArray())
        trace.stop()
    }

    override fun queryWeightRecord(id: Long): Observable<List<WeightRecord>> {
        val trace = Tracer.start("RoomWeightRecordRepo.queryWeightRecord")
        // Builds a lazy stream, so the trace measures assembly rather than the query itself.
        val observable = dao.queryRoomWeightRecord(id).toObservable().map { it.map(::toWeightRecord) }
        trace.stop()
        return observable
    }

    override fun queryWeightRecordCount(): Long {
        val trace = Tracer.start("RoomWeightRecordRepo.queryWeightRecordCount")
        val count = dao.queryRoomWeightRecordCount()
        trace.stop()
        return count
    }

    override fun queryWeightRecordSync(startTime: Long, endTime: Long): List<WeightRecord> {
        val trace = Tracer.start("RoomWeightRecordRepo.queryWeightRecordSync")
        val list = dao.queryRoomWeightRecordSync(startTime, endTime).map { toWeightRecord(it) }
        trace.stop()
        return list
    }

    private fun toEntity(weightRecord: WeightRecord): RoomWeightRecord {
        return RoomWeightRecord(weightRecord.weight, weightRecord.timeStamp,
                weightRecord.nutrition.name, weightRecord.id)
    }

    fun toWeightRecord(entity: RoomWeightRecord): WeightRecord {
        // Throws if a stored record names a nutrition that findByName cannot find.
        val nutrition = nutritionRepo.findByName(entity.nutritionName)!!
        return WeightRecord(entity.weight, entity.timeStamp, nutrition, entity.id)
    }
}

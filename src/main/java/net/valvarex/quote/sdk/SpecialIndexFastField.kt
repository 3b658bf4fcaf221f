/*
 * Lists index-specific fields: up, down and even counts, plus rise rates over calendar periods and
 * trailing day counts. Each read returns a newly built list.
 */
package net.valvarex.quote.sdk

class SpecialIndexFastField : FastField {
    override val fields: MutableList<Field>
        get() = arrayListOf(
                Field.up,
                Field.down,
                Field.even,
                Field.weekRiseRate,
                Field.monthRiseRate,
                Field.yearRiseRate,
                Field.lastWeekRiseRate,
                Field.lastMonthRiseRate,
                Field.lastYearRiseRate,
                Field.last3DayRiseRate,
                Field.last5DayRiseRate,
                Field.last20DayRiseRate,
                Field.last60DayRiseRate
        )
}

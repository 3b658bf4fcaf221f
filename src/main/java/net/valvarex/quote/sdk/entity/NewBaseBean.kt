/*
 * Base bean that reports only the fields declared on the runtime class itself and asks for null
 * values to be skipped.
 */
package net.valvarex.quote.sdk.entity

import dz.app.quote.DZBaseBean

import java.lang.reflect.Field

open class NewBaseBean : DZBaseBean () {

    override fun getBeanFields() : Array<Field> {
        return this.javaClass.declaredFields
    }

    override fun skipNullValue() : Boolean {
        return true
    }

}

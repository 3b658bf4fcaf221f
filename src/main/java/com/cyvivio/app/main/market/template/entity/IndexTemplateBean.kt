/*
 * A mutable template record whose templateName always reads through to name.
 */
package com.cyvivio.app.main.market.template.entity

data class IndexTemplateBean(
        var id: Int = -1,
        var name: String = "",
        override var mainSkills: List<String>? = null,
        override var subSkills: List<String>? = null
): ViewIndexTemplate {
        /**
         * Read-only here, but assigning name changes it.
         */
        override val templateName: String
                get() = name
}

/*
 * Describes a template as a name plus optional main and sub skill lists, and create builds one.
 */
package com.cyvivio.app.main.market.template.entity

interface ViewIndexTemplate {
    companion object{
        fun create(templateName: String, mainSkills: List<String>?, subSkills: List<String>?): ViewIndexTemplate {
            // The id is not passed, so it keeps its default of -1.
            return IndexTemplateBean(name = templateName, mainSkills = mainSkills, subSkills = subSkills)
        }
    }

    val templateName: String
    var mainSkills: List<String>?
    var subSkills: List<String>?

}

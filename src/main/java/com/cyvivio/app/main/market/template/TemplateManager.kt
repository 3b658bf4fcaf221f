/*
 * Builds the fixed set of three default index templates. Each one pairs a resource id and a
 * localized name with a single main skill and a list of sub skills, all given as literal strings.
 */
package com.cyvivio.app.main.market.template

import android.content.Context
import com.cyvivio.R
import com.cyvivio.app.main.market.template.entity.IndexTemplateBean

object TemplateManager {

    /**
     * This is a lambda value rather than a function, so each call with a Context builds a new list
     * and resolves the names for that context's current locale.
     */
    val defaultTemplates = { context: Context ->
        listOf(
            IndexTemplateBean(
                id = R.id.template_szql,
                name = context.getString(R.string.index_restore_szql),
                mainSkills = listOf("擒龙追踪"),
                subSkills = listOf("共振追涨","强势起爆", "动能二号")
            ),
            IndexTemplateBean(
                id = R.id.template_swgz,
                name = context.getString(R.string.index_restore_swgz),
                mainSkills = listOf("主力操盘"),
                subSkills = listOf("主力吸筹", "主力控盘")
            ),
            IndexTemplateBean(
                id = R.id.template_jdzz,
                name = context.getString(R.string.index_restore_jdzz),
                mainSkills = listOf("龙骨线"),
                subSkills = listOf("情绪节点", "成交量plus")
            )
        )

    }
}

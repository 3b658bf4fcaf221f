/*
 * Builds a list item for stage judgments from either of two sources. Items from StageJudgmentBean
 * start unselected with no stock, while items from JumpMasterStockPageData start selected with
 * their stock and time.
 */
package com.cyvivio.app.main.market.master.entity

data class ViewStageJudgmentBean(
    var id: Int? = -1,
    var stageId: Int? = -1,
    var title: String? = "",
    var subTitle: String? = "",
    var imgUrl: String? = "",
    var isSelected: Boolean = false,
    var leadingStock: JumpMasterStockPageData.Stock? = null,
    var selectedTime: String? = null,
) {
    companion object {
        fun create(bean: StageJudgmentBean): ViewStageJudgmentBean {
            return bean.let {
                // id and stageId are copied as is, so a null stays null, unlike the other factory.
                ViewStageJudgmentBean(
                    id = it.id,
                    stageId = it.stageId,
                    title = it.titleStr,
                    subTitle = it.stageTitle,
                    imgUrl = it.imgUrl,
                    isSelected = false
                )
            }
        }

        fun create(bean: JumpMasterStockPageData): ViewStageJudgmentBean {
            return bean.let {
                // A missing id becomes -1, and a missing stage or stageId becomes 0 rather than
                // the constructor default of -1.
                ViewStageJudgmentBean(
                    id = it.id ?: -1,
                    stageId = it.stage?.stageId ?: 0,
                    title = it.titleStr,
                    subTitle = it.subTitleStr,
                    imgUrl = it.imgUrl,
                    isSelected = true,
                    leadingStock = it.stock,
                    selectedTime = it.selectedTime
                )
            }
        }
    }
}

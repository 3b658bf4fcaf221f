package com.cyvivio.app.main.optional.entity

/**
 * description:创建自选组的结果
 */
data class AddGroupResult(var groupId: Int = 0,
                          var customerId: Int,
                          var groupName: String = "",
                          var orderNo: Int = 0,
                          var createTime: String = "",
                          var isDefault: Int = 0)

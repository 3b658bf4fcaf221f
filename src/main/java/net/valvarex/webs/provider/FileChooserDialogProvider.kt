package net.valvarex.webs.provider

import net.valvarex.toolkit.FileChooserHelper
import net.valvarex.toolkit.PermissionHelper
import net.valvarex.toolkit.VideoHelper

/**
 * 文件选择对话框代理接口
 */
interface FileChooserDialogProvider : FileChooserHelper.OnSelectionDialogCallback,
  PermissionHelper.OnCustomizeRationaleDialogCallback,
  VideoHelper.VideoProcessorInvoker {
}

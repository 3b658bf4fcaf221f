package net.valvarex.webs.provider

/**
 * Every factory method may return null; WebFragmentProviderProxy then skips that group of calls or
 * returns a default value.
 */
interface ProviderFactory {

  /**
   * 创建命令代理工厂
   * @return ActionProvider?
   */
  fun createActionProvider(): ActionProvider?

  /**
   * 创建按钮代理工厂
   * @return ButtonProvider?
   */
  fun createButtonProvider(): ButtonProvider?

  /**
   * 创建对话框代理工厂
   * @return DialogProvider?
   */
  fun createDialogProvider(): DialogProvider?

  /**
   * 创建文件选择代理工厂
   * @return FileChooserDialogProvider?
   */
  fun createFileChooserDialogProvider(): FileChooserDialogProvider?

  /**
   * 创建页面代理工厂
   * @return PageProvider?
   */
  fun createPageProvider(): PageProvider?

  /**
   * 创建 WebView 设置代理工厂
   * @return WebViewSettingsProvider?
   */
  fun createSettingProvider(): WebViewSettingsProvider?

  /**
   * 创建数据代理工厂
   * @return DataProvider?
   */
  fun createDataProvider(): DataProvider?
}

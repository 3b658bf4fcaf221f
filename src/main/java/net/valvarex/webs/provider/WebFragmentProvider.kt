package net.valvarex.webs.provider

/**
 * 微微页代理接口
 */
interface WebFragmentProvider : ButtonProvider, DialogProvider, PageProvider, WebViewSettingsProvider,
  ActionProvider, DataProvider

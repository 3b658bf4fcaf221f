package com.fx.provider

import com.fx.plusplus.IndexCallbackHandlerImpl

/**
 * Handler for index callbacks that no specific handler serves: the base behaviour, which answers
 * without writing any output.
 */
class DefaultDataHandler : IndexCallbackHandlerImpl()

/*
 * Constants for login: a retry count and two login status codes.
 */
@file:JvmName("LoginViewModelKt")

package com.cyvivio.app.main.user.viewmodel

// LoginViewModel
const val RETRY_COUNT = 2
const val CODE_LOGIN_FAILED = 10086
const val CODE_LOGIN_SET_PWD = 888888

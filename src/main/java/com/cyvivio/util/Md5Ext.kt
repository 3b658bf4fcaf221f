package com.cyvivio.util

/**
 * The password as sent to the server (see [String.inEncryptMD5]).
 */
fun inEncryptMD5(text: String): String = text.inEncryptMD5()

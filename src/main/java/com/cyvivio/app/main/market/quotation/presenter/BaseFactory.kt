/*
 * Declares a member-less supertype that most presenter factory interfaces here extend.
 */
package com.cyvivio.app.main.market.quotation.presenter

interface BaseFactory

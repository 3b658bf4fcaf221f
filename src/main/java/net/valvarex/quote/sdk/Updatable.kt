/*
 * Quote-SDK alias of the toolkit IUpdatable listener, adding no members.
 */
package net.valvarex.quote.sdk

import net.valvarex.toolkit.listener.IUpdatable

interface Updatable<T> : IUpdatable<T>

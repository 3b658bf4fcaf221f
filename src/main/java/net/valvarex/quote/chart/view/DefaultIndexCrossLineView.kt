/*
 * Concrete subclass of AbsSpecialIndexContainer that adds no members and keeps all inherited
 * behaviour.
 */
package net.valvarex.quote.chart.view

class DefaultIndexCrossLineView : AbsSpecialIndexContainer()

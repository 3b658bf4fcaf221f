/*
 * Interface that only inherits IndexSpecialTitleHandler's single method and adds no members.
 */
package net.valvarex.quote.chart.view

interface IndexSpecialTitleHandlerFactory : IndexSpecialTitleHandler

package net.valvarex.quote.chart.view;

/**
 * A layer bound to a sub chart's cross line that draws the extra content of a special index
 * beside it; this base draws nothing of its own.
 */
public abstract class AbsSpecialIndexContainer extends AbsBindContainer {
}

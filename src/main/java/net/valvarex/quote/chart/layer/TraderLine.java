/*
 * Configures the inherited candle drawing: red stroke off, fill on, zero spacing while drawing,
 * and no max/min line.
 */
package net.valvarex.quote.chart.layer;

/**
 * 交易线
 */
public class TraderLine extends CandleLine {

    public TraderLine() {
        super();
        setRedStroke(false);
        setCandleLineFill(true);
    }

    @Override
    public float getSpaceWhileDrawing() {
        return 0;
    }

    @Override
    protected boolean needDrawMaxMinLine() {
        return false;
    }

    public static class CandleLineBean extends net.valvarex.quote.chart.layer.CandleLine.CandleLineBean {

    }
}

/*
 * Exposes a Connector object carrying an isUps array and a colors array.
 */
package net.valvarex.quote.chart.layer;

public interface CandleLineConnector {

    Connector getConnector();

    class Connector {
        public double[] isUps;
        public int[] colors;
    }

}

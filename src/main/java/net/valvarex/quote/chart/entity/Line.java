/*
 * Holds the y attribute of an indicator definition line and writes it back as a self-closing line
 * element, with an empty y when the value is null or empty; copy gives an independent Line with
 * the same y.
 */
package net.valvarex.quote.chart.entity;

public class Line extends Node {

    public String y;

    @Override
    public String toXmlString() {
        StringBuilder builder = new StringBuilder();

        builder.append("<line ");
        builder.append("y=\"").append(checkNull(y)).append("\"");
        builder.append(" />");

        return builder.toString();
    }

    public Line copy() {
        Line line = new Line();
        line.y = y;
        return line;
    }
}

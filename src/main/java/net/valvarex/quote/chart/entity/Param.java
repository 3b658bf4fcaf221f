/*
 * Describes one indicator parameter and serializes it as a param element. name is always written,
 * even when empty. Every other attribute appears only when non-null, and defaultStr is written
 * under the attribute name default. isDeleted is carried over by copy but never written to XML.
 */
package net.valvarex.quote.chart.entity;

public class Param extends Node {

    public String name;
    public String desc;
    public String min;
    public String max;
    public String defaultStr;
    public String step;
    public String bshow;
    public String userclr;
    public String unit;
    public boolean isDeleted = false;


    @Override
    public String toXmlString() {
        StringBuilder builder = new StringBuilder();

        // With name "N" and only min "1" set, the output is <param name="N"  min="1"/>.
        builder.append("<param ");
        builder.append("name=\"").append(checkNull(name)).append("\" ");
        builder.append(checkNull("desc", desc));
        builder.append(checkNull("min", min));
        builder.append(checkNull("max", max));
        builder.append(checkNull("default", defaultStr));
        builder.append(checkNull("step", step));
        builder.append(checkNull("bshow", bshow));
        builder.append(checkNull("userclr", userclr));
        builder.append(checkNull("unit", unit));
        builder.append("/>");

        return builder.toString();
    }

    public Param copy() {
        Param param = new Param();

        param.name = name;
        param.desc = desc;
        param.min = min;
        param.max = max;
        param.defaultStr = defaultStr;
        param.step = step;
        param.bshow = bshow;
        param.userclr = userclr;
        param.unit = unit;
        param.isDeleted = isDeleted;

        return param;
    }
}

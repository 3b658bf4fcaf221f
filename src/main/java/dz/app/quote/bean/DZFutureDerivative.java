/*
 * Names a futures derivative group in simplified and traditional form, with the symbols that
 * belong to it.
 */
package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZFutureDerivative extends DZBaseBean
{
    public String name;
    public String tr_name;
    public List<DZSymbol> symbols;

    @Override
    public String toString()
    {
        return "[" + name + "," + tr_name + ", symbols=" + symbols + "]";
    }



}

package dz.app.quote.bean;

/**
 * 港股窝轮牛熊证筛选结果的一行；字段与快照相同
 */
public class DZWarrantCBBC extends DZQuoteSnapshots
{
}

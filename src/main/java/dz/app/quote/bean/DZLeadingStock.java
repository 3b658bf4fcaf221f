package dz.app.quote.bean;

/**
 * 领涨股：市场或板块的一行领涨商品快照
 */
public class DZLeadingStock extends DZQuoteSnapshots
{
}

package com.cyvivio.app.main.api.entity

import com.google.gson.annotations.SerializedName

/**
 *  板块行
 */
data class SectorBlockQuotation(@SerializedName("BlockID") var blockId: Int? = -1,               //    int    编号
                                @SerializedName("AnnualRise") var annualRise: Double? = Double.NaN,                                       //    板块年涨幅row.AnnualRise  float   true
                                @SerializedName("BigBuyAmount") var bigBuyAmount: Double? = Double.NaN,                                      //    大单买入 float   true
                                @SerializedName("BigChange") var bigChange: Double? = Double.NaN,                                         //    大单换手 float   true
                                @SerializedName("BigSellAmount") var bigSellAmount: Double? = Double.NaN,                                      //    大单卖出 float   true
                                @SerializedName("BlockCode") var blockCode: String? = "",                                         //    板块代码 string  true
                                @SerializedName("BlockLevel") var blockLevel: Int? = 0,                                           //            int    true
                                @SerializedName("BlockMarket") var blockMarket: Int? = 0,                                          //    市场    byte   true
                                @SerializedName("BlockName") var blockName: String? = "",                                         //    板块名称     string  true
                                @SerializedName("BlockName_T") var blockNameT: String? = "",                                         //   繁体板块名称 string  false
                                @SerializedName("BlockType") var blockType: Int? = 0,                                            //    类型    int    true
                                @SerializedName("CapticalFlow") var capticalFlow: Double? = Double.NaN,                                        //    资金流向 float   true
                                @SerializedName("Change") var change: Double? = Double.NaN,                                             //    换手率    float   true
                                @SerializedName("3DayRise") var dayRise3: Double? = Double.NaN,                                             //    3天涨幅     float   true
                                @SerializedName("5DayRise") var dayRise5: Double? = Double.NaN,                                             //    5天涨幅 float   true
                                @SerializedName("10DayRise") var dayRise10: Double? = Double.NaN,                                       //    10天涨幅 float   true
                                @SerializedName("20DayRise") var dayRise20: Double? = Double.NaN,                                            //    20天涨幅 float   true
                                @SerializedName("EXBigChange") var eXBigChange: Double? = Double.NaN,                                   //    特大换手 float   true
                                @SerializedName("ExBigBuyAmount") var exBigBuyAmount: Double? = Double.NaN,                                     //    特大买入 float   true
                                @SerializedName("ExBigSellAmount") var exBigSellAmount: Double? = Double.NaN,                              //    特大卖出 float   true
                                @SerializedName("FallCounts") var fallCounts: Int? = 0,                                                //    下跌家数 int    true
                                @SerializedName("IndexRise") var indexRise: Double? = Double.NaN,                                                //    指数涨幅 float   true
                                @SerializedName("LimitUpCount") var limitUpCount: Int? = 0,                                      //    涨停家数 int    true
                                @SerializedName("MainAmount") var mainAmount: Double? = Double.NaN,                                       //    主力金额 float   true
                                @SerializedName("MainRate") var mainRate: Double? = Double.NaN,                                            //    主力比率 float   true
                                @SerializedName("MarketRate") var marketRate: Double? = Double.NaN,                                  //    市场主力比率 float   true
                                @SerializedName("MidBuyAmount") var midBuyAmount: Double? = Double.NaN,                                      //    中单买入    float   true
                                @SerializedName("MidChange") var midChange: Double? = Double.NaN,                                        //    中单换手    float   true
                                @SerializedName("MidSellAmount") var midSellAmount: Double? = Double.NaN,                                     //    中单卖出 float   true
                                @SerializedName("MonthRise") var monthRise: Double? = Double.NaN,                                            //    月涨幅        float   true
                                @SerializedName("NoChange") var noChange: Int? = 0,                                               //    平盘    int    true
                                @SerializedName("PeRate") var peRate: Double? = Double.NaN,                                               //    市盈率 float   true
                                @SerializedName("RiseCounts") var riseCounts: Int? = 0,                                           //    上涨家数 int    true
                                @SerializedName("RiseUpCount") var riseUpCount: Int? = 0,                                          //    涨停家数 int    true
                                @SerializedName("SmallBuyAmount") var smallBuyAmount: Double? = Double.NaN,                                     //    小单买入    float   true
                                @SerializedName("SmallChange") var smallChange: Double? = Double.NaN,                                   //    小单换手        float   true
                                @SerializedName("SmallSellAmount") var smallSellAmount: Double? = Double.NaN,                                  //    小单卖出 float   true
                                @SerializedName("StockCode") var stockCode: String? = "",                                        //    超级新星代码     string  true
                                @SerializedName("StockMarket") var stockMarket: Int? = 0,                                          //    超级新星名字市场    int    true
                                @SerializedName("StockName") var stockName: String? = "",                                         //    超级新星名字     string  true
                                @SerializedName("StockName_T") var stockNameT: String? = "",                                         //   超级新星名字繁体 string  true
                                @SerializedName("StockPrice") var stockPrice: Double? = Double.NaN,                                           //    超级新星最新价格  float   true
                                @SerializedName("StockRise") var stockRise: Double? = Double.NaN,                                             //    超级新星涨幅    float   true
                                @SerializedName("TotalAmount") var totalAmount: Double? = Double.NaN,                                          //    总金额         float   true
                                @SerializedName("TotalCircleValue") var totalCircleValue: Double? = Double.NaN,                                   //    流通市值        float   true
                                @SerializedName("TotalMarketValue") var totalMarketValue: Double? = Double.NaN,                           //    总市值                float   true
                                @SerializedName("TotalQty") var totalQty: Int? = 0,                                              //    总股数            int    true
                                @SerializedName("VolRate") var volRate: Double? = Double.NaN,                                               //    量比        float   true
                                @SerializedName("WeekRise") var weekRise: Double? = Double.NaN,                                            //    周涨幅         float   true
                                @SerializedName("CoreTuyere") var coreTuyere: Boolean? = false,                                             //    超级新星名字是否新龙头     bool  true
                                var isPrimary: Int? = null,
                                var stageName: String? = null

)

/*
 * Lists instrument categories as plain constants with no attached values: markets, bonds, futures,
 * and per-market stock, index, ETF and derivative kinds.
 */
package net.valvarex.quote.sdk

/**
 * 品种类型
 */
enum class SymbolType {
    Unknown, //未知
    SH, SZ, HK, US,
    StateBond, //国债
    Bond, //债券
    ShStock, ShIndex, ShEtf, ShTec,
    SzIndex, SzStock, SzEtf, SzGem,
    Future, //A股期货
    HkIndex, Call, Put, Bull, Bear, InlineWarrant, CallPut, BullBear, HkETF, HkOption, HkStock, HkFuture,
    UsStock, UsEtf, GlobalIndex,
}

/*
 * Abstract warrant base with two pricing helpers: a moneyness ratio against the exercise price,
 * and a percentage gap between a recycling price and the stock price. Subclasses supply calculate
 * and isBullBear. The second helper depends on isBullBear and records that it has run.
 */
package com.cyvivio.app.main.market.quotation.entity;

import android.text.TextUtils;

public abstract class BaseWarrant {
    /**
     * Set to true by calculateRecyclingPrice whenever its input is not NaN, even when the result
     * is NaN. Nothing here resets it.
     */
    private boolean recyclingPriceCalculated = false;

    public boolean isRecyclingPriceCalculated() {
        return recyclingPriceCalculated;
    }

    /**
     * Returns (stock − exercise) / exercise, with the sign flipped in the put case. For example,
     * stock 110 and exercise 100 give 0.1, or −0.1 as a put. A NaN stock price or a zero exercise
     * price returns NaN, so there is no division by zero.
     */
    public double calculateInAndOutAmount(double stockPrice, double exercisePrice, int warrantType,
                                           String warrantName) {
        if (Double.isNaN(stockPrice) || exercisePrice == 0) {
            return Double.NaN;
        }
        double result;
        // Put warrants (type 1, or names containing 沽/熊) measure the other way round
        if (warrantType == 1 ||
                (!TextUtils.isEmpty(warrantName)
                        && (warrantName.contains("沽") || warrantName.contains("熊")))) {
            result = (double) (exercisePrice - stockPrice);
        } else {
            result = (double) (stockPrice - exercisePrice);
        }
        return result / exercisePrice;
    }

    public double calculateRecyclingPrice(double exercisePriceInput, double stockPrice) {
        if (Double.isNaN(exercisePriceInput)) {
            return Double.NaN;
        }
        recyclingPriceCalculated = true;
        if (stockPrice != 0 && isBullBear()) {
            // Percentage gap from the stock price: input 95 against stock 100 gives −5.
            return (exercisePriceInput - stockPrice) / stockPrice * 100;
        } else {
            return Double.NaN;
        }
    }

    public abstract void calculate(double stockPriceInput);

    public abstract boolean isBullBear();
}
